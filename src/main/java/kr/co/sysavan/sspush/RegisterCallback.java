package kr.co.sysavan.sspush;

import com.b.a.bc;

/**
 * Receives the outcome of one registration request.
 */
public interface RegisterCallback 
{
 /**
  * response is null when the request threw.
  */
 void onResult(boolean success, bc response);
}
