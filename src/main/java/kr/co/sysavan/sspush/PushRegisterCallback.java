package kr.co.sysavan.sspush;

import android.content.Context;

import com.b.a.bc;

import kr.co.sysavan.sspatcher.LogUtil;

final class PushRegisterCallback implements RegisterCallback 
{
final Context context;
/**
 * Holds the storage key passed by sendRegistration, not the token itself.
 */
final String deviceToken;

PushRegisterCallback(Context context, String deviceToken)
{
	this.context = context;
	this.deviceToken = deviceToken;
}

@Override
public void onResult(boolean success, bc response)
{
	// Success clears the dirty flag. When push is disabled it also empties the stored token.
	if(success)
	{
		LogUtil.log(PushRegistrar.TAG, "sendToSSPushServer request success");
		PushStorage.setBoolean(context,"dirty",false);
		if(PushManager.isPushEnabled(context) == false)
			PushStorage.setValue(context, deviceToken,"");
	}
	else if(response != null)
	{
		LogUtil.log(PushRegistrar.TAG, "sendToSSPushServer request error: errorCode = "+ response.c());
	}
}
}
