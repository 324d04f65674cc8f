package kr.co.sysavan.moreapps;

/**
 * Page load states; start is 1 and finish is 2, the same numbers as MessageCodes' show and hide.
 */
public class LoadStates {
	
    /**
     * 웹페이지 시작 상태
     */
    public static final int STATE_START = 0x01;
    
    /**
     * 웹페이지 종료 상태
     */
	public static final int STATE_FINISH = 0x02;
	
}
