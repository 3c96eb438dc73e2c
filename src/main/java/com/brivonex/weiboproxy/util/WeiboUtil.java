/*
 * Answers, per platform and project, which authorization rules apply: client auth, which project's
 * authorization is reused, and whether refresh tokens are supported.
 */
package com.brivonex.weiboproxy.util;

import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;

/**
 * 判断微博方法工具类
 */
public final class WeiboUtil {

	/**
	 * Only the pair SINA and BRIVONEX counts as client auth.
	 */
	public static boolean isClientAuth(WeiboType weiboType, SubprojectType project) {
		if (WeiboType.SINA == weiboType && SubprojectType.BRIVONEX == project) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the project whose authorization is used; pairs other than the two below come back
	 * unchanged.
	 */
	public static SubprojectType redirectProject(WeiboType weiboType, SubprojectType project) {
		if (WeiboType.QQ == weiboType && SubprojectType.LOVE == project) {
			// QQ下LOVE项目复用WENWO的授权
			return SubprojectType.BRIVONEX;
		}
		
		if (WeiboType.SINA == weiboType && SubprojectType.SINAASK == project) {
		    // SINA下SINAASK项目复用WEIWEN的授权
            return SubprojectType.WEIWEN;
        }
		
		return project;
	}

	/**
	 * The one-argument check is true for every QQ project, while the two-argument overload below
	 * is true only for QQ with WEIWENQQ.
	 */
	public static boolean supportRefreshToken(WeiboType weiboType) {
		if (WeiboType.QQ == weiboType) {
			return true;
		}
		return false;
	}

	public static boolean supportRefreshToken(WeiboType weiboType, SubprojectType project) {
		if (WeiboType.QQ == weiboType && SubprojectType.WEIWENQQ == project) {
			return true;
		}
		return false;
	}

}
