/*
 * Reports the result of a push registration request. On failure it logs only the HTTP status, and
 * a failure with a null response, which the sender passes when the request threw, is ignored.
 */
package kr.co.sysavan.sspush;

import android.content.Context;

import com.squareup.okhttp.Response;

import kr.co.sysavan.sspatcher.PatchLog;

final class PushRegisterCallback implements RegisterCallback 
{
final Context context;
final String tokenKey;

PushRegisterCallback(Context context, String tokenKey)
{
	this.context = context;
	this.tokenKey = tokenKey;
}

@Override
public void onResult(boolean success, Response response)
{
	if(success)
	{
		PatchLog.debug(PushRegistrar.TAG, "sendToSSPushServer request success");
		PushStorage.setBoolean(context,"dirty",false);
		// When push is off at callback time, the stored token is set to an empty string, so a
		// later sendRegistration with this key returns early.
		if(PushManager.isPushEnabled(context) == false)
			PushStorage.setValue(context, tokenKey,"");
	}
	else if(response != null)
	{
		PatchLog.debug(PushRegistrar.TAG, "sendToSSPushServer request error: errorCode = "+ response.code());
	}
}
}
