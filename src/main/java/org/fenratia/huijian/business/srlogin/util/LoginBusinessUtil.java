/*
 * Pulls an error code and an error message out of an error string through JsonUtil, falling back
 * to 100 or "" when nothing usable is found.
 */
package org.fenratia.huijian.business.srlogin.util;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class LoginBusinessUtil {
	static SRLog log = new SRLog(LoginBusinessUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

   /**
    * Returns 100 for empty input, for a missing or empty errorCode, or for a value that
    * Integer.parseInt rejects. Example: errorCode "401" gives 401, and "abc" gives 100.
    */
   public static int getErrorCode(String errorMsg){
	   if(StringUtil.isEmptyOrNull(errorMsg)){
		   return 100;
	   }
	   String errorCodeStr = JsonUtil.getJsonResult(errorMsg,"errorCode");
	   if(!StringUtil.isEmptyOrNull(errorCodeStr)) {
		   try {
			   return Integer.parseInt(errorCodeStr);
		   } catch (Exception e) {
			   e.printStackTrace();
			   return 100;
		   }
	   }
	   return 100;
    }

	public static String getErrorMsg(String errorMsg){
		if(StringUtil.isEmptyOrNull(errorMsg)){
			return "";
		}
		// Empty input gives ""; otherwise the result is whatever JsonUtil.getJsonValue yields for
		// des.
		return JsonUtil.getJsonValue(errorMsg,"des");
	}

}
