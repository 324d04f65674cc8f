/*
 * Sends the device's push registration to a server as a form-encoded HTTP POST on a background
 * task. sendRegistration reads the token and the stored device and app fields, builds the
 * parameter map, and configures a new task with the server URL and a PushRegisterCallback. It then
 * posts a PushSendRunnable wrapping that task to PushManager.handler with a 100 ms delay, and a
 * newer call cancels one that is still waiting. doInBackground later sends the form and reports
 * success or failure to the callback.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Set;

import kr.co.sysavan.sspatcher.PatchAsyncTask;
import kr.co.sysavan.sspatcher.PatchLog;

class PushRegistrar extends PatchAsyncTask<Long, Long, Long>
{
static final String TAG= PushManager.TAG;
// A setting: the system property "sspush.server_url" (read at class load) or this field.
static String SERVER_URL = System.getProperty("sspush.server_url", "http://push.example/c2dm.php");
/**
 * The last scheduled send, shared by all calls; only sendRegistration, which is static
 * synchronized, reads or replaces it.
 */
private static Runnable pendingSend = null;
	
private HashMap<String, String> params = null;
private String url="";
private RegisterCallback callback = null;

/**
 * Builds a new map on every call. appname is the old CMS app id when one is stored, and otherwise
 * the stored app name.
 */
static HashMap<String, String> buildRegisterParams(Context context, String method, String deviceToken)
{
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("task", "register");
	params.put("method", method);
	params.put("deviceuid", PushStorage.getValue(context, "device_uid"));
	String cmsappid = PushStorage.getValue(context, "appid_old_cmsid");
	if(TextUtils.isEmpty(cmsappid)) params.put("appname", PushStorage.getValue(context, "app_name"));
	else params.put("appname", cmsappid);
	params.put("devicetoken", deviceToken);
	params.put("appversion", PushStorage.getValue(context, "app_version"));
	params.put("devicename", PushStorage.getValue(context, "device_name"));
	params.put("devicemodel", PushStorage.getValue(context, "device_model"));
	params.put("deviceversion", PushStorage.getValue(context, "device_version"));
	
	params.put("language", PushStorage.getValue(context, "langugage"));
	params.put("timezone", PushStorage.getValue(context, "timezone"));
	params.put("country", PushStorage.getValue(context, "country"));
	params.put("pushbadge", "enabled");
	params.put("pushalert", "enabled");
	params.put("pushsound", "enabled");
	
	String playerKey = PushStorage.getValue(context, "ssapi_playerkey");
	if(!TextUtils.isEmpty(playerKey))
		params.put("playerkey", playerKey);
	
	// Tells the server whether push is on: "active", or "uninstalled" when push is disabled.
	if(PushManager.isPushEnabled(context) == true)
		params.put("status", "active");
	else
		params.put("status", "uninstalled");
	
	// Topics are joined with commas in set iteration order, so {news, sale} gives "news,sale". An
	// empty set leaves the key out.
	Set<String> topics = PushManager.getTopics(context);
	if(!topics.isEmpty())
	{
		params.put("topics", TextUtils.join(",", topics));
	}
	
	return params;
}

/**
 * Returns without sending when either the token stored under tokenKey or the app id is empty.
 * Being static synchronized, concurrent callers cannot interleave the cancel-and-replace of
 * pendingSend.
 */
public static synchronized  void sendRegistration(final Context context, final String method, 
											final String tokenKey) 
{
	String deviceToken = PushStorage.getValue(context, tokenKey);
	String appid = PushStorage.getValue(context, "appid_old_cmsid");
	if(TextUtils.isEmpty(deviceToken) || TextUtils.isEmpty(appid))
	{
		PatchLog.debug(TAG,"sendToSSPushServer : deviceToken or appid is empty");
		return;
	}
	
	HashMap<String, String> params = PushRegistrar.buildRegisterParams(context, method, deviceToken);

	PushRegistrar registrar = new PushRegistrar();
	registrar.configure(SERVER_URL, params, new PushRegisterCallback(context, tokenKey));
	
	// cancel a pending send so only the latest one goes out after the delay
	PushManager.handler.removeCallbacks(pendingSend);
	pendingSend = 
			new PushSendRunnable(registrar);
	
	PushManager.handler.postDelayed(pendingSend, 100);
}

@Override
protected Long doInBackground(Long... unused) 
{
	try
	{
		// If configure was never called, params is null: nothing is sent and the callback is not
		// invoked.
		if(params != null)
		{

			FormEncodingBuilder formBuilder = new FormEncodingBuilder();
			// Each map entry becomes one form field; a HashMap gives the fields no fixed order.
			for(String key : params.keySet())
				formBuilder.add(key, params.get(key));

			OkHttpClient client = new OkHttpClient();

			Request.Builder requestBuilder = new Request.Builder().url(url);
			requestBuilder.post(formBuilder.build());
			Response response = client.newCall(requestBuilder.build()).execute();
			
			// OkHttp treats only 2xx codes as successful. Other codes still pass the response
			// along so its code can be logged.
			callback.onResult(response.isSuccessful(), response);
		}
	}
	catch(Exception ex)
	{
		PatchLog.error(TAG, "", ex);
		// A second try keeps an exception thrown by the callback itself from escaping
		// doInBackground.
		try
		{
			callback.onResult(false, null);
		}
		catch(Exception innerEx)
		{
		}
	}
	
	return null;
}

/**
 * Must run before the task executes. It stores the references as given, so the same map and
 * callback are used.
 */
public void configure(String url, HashMap<String, String> params, 
		RegisterCallback callback)
{
	this.params = params;
	this.url = url;
	this.callback = callback;
}

}
