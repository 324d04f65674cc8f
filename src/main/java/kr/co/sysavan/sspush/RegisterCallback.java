/*
 * Reports whether a registration POST succeeded; response is null when the request threw.
 */
package kr.co.sysavan.sspush;

import com.squareup.okhttp.Response;

public interface RegisterCallback 
{
 void onResult(boolean success, Response response);
}
