/*
 * Builds the address strings the client uses to reach its server API. Static constants are built
 * once, when the class loads, from App.urlPrefix. Static methods then join identifiers into paths
 * and query strings, and many read Config and Account when called, so their results depend on that
 * shared state at that moment. paramFormatter adds the common app and device query parameters plus
 * the session token when there is one; only the two order webview builders pass through it.
 * Nothing here keeps request state, but STORE is a public mutable static that several builders
 * read.
 */
package com.zaltefen.global;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.config.Constants;
import com.zaltefen.model.Account;

public class Url {

	/**
	 * Public and non-final, so any code may reassign it; every builder that writes store=%d reads
	 * the current value at call time, while instituteDetail and instituteDetailPlayBox write the
	 * literal 4 instead.
	 */
	public static int STORE = 4;

	public static String HOST = String.format("https://%s/", App.urlPrefix);
	/**
	 * Plain-http base, used by PatMax, AdMax, PaymentInfo, AISGetMSISDN and
	 * AISPaymentMobilePasskey.
	 */
	public static String HTTPHOST = String.format("http://%s/", App.urlPrefix);

    public static final String FEATURE = String.format("%sapi/v5/feature/", HOST);
    public static final String FEATURE_CAMPAIGN = String.format("%sapi/v4/feature/campaign/", HOST);
    public static final String FEATURE_GRID = String.format("%sapi/v4/feature/grid/", HOST);
    
	/**
	 * COURSE ends in "/", so the course builders put courseId straight after it, as in COURSE +
	 * "c/review/?page=1".
	 */
	public static final String COURSE = HOST + "api/v5/course/";
	public static final String PRACTICE = HOST + "api/v2/practice/";
	public static final String TODO = HOST + "api/v5/task/";
	public static final String SUBJECT = HOST + "api/v5/category/";
	public static final String SUBJECTV3 = HOST + "api/v4/category/"; 
	public static final String TUTOR = HOST + "api/v5/tutor/";
	public static final String VERIFY = HOST + "api/v2/privilege/";
	public static final String LOGOUT = HOST + "api/v5/account/logout/";
	/**
	 * PAYMENT and PAYMENTV2 have no trailing slash; their builders start with "/", so adding a
	 * slash here would put "//" into every payment URL.
	 */
	public static final String PAYMENT = HOST + "api/v4/payment";
	public static final String PAYMENTV2 = HOST + "api/v2/payment";
	public static final String PROVIDER = HOST + "api/v5/provider/";
	public static final String INSTITUTE = HOST + "api/v2/institute/";
	public static final String INSTITUTEV3 = HOST + "api/v3/institute/";
	public static final String INSTITUTE_PLAYBOX = HOST + "api/v4/institute/";
	public static final String LESSON = HOST + "api/v5/lesson/";
	public static final String REDEEM = HOST + "api/v4/redeem/promocode/"; // query param: code
	public static final String CONFIG = HOST + "api/v5/config/";
	
	/**
	 * verifyNumber and verifyOTP build on this base by appending "/request/" and "/otp/".
	 */
	public static final String AISPRIVILEGE = HOST + "api/v2/carrier/privilege"; // phone number / OTP verification
	public static final String AISMPAY = HOST + "api/v4/carrierpay";
	
	public static final String ACADEMY = HOST + "api/v5/client/page/academy";
	public static final String INSPIRATION = HOST + "api/v5/client/page/inspiration";
	
	public static final String LIVEUPCOMING = HOST + "api/v5/live/";
	public static final String LIVEPREVIOUS = HOST + "api/v5/live/previous/";
	
	/**
	 * Base for the two order webviews; both results go through paramFormatter, which adds the
	 * common parameters.
	 */
	public static final String Order = HOST + "order/webview";
	
	public static final String PatMax = HTTPHOST + "mobile/patmax";
	public static final String AdMax = HTTPHOST + "mobile/admax";
	public static final String PaymentInfo = HTTPHOST + "mobile/paymentinfo";
	public static final String PROGRAM = String.format("%sapi/v5/program/list/", HOST);
	public static final String ACTIVITIES = String.format("%sapi/v5/question/", HOST);
	
	/**
	 * Picks "&" when the URL already has a "?" and "?" otherwise, so the result has only one query
	 * start. "X/list/" becomes
	 * "X/list/?store=4&code=..&key=..&uuid=..&display_header=0&version=..", while "X?a=1" becomes
	 * "X?a=1&store=4&...". Values are inserted as they are, with no URL encoding, and a null
	 * Config field is written as "null".
	 */
	private static String paramFormatter(String url) {
        String tmp = "";
        if (url.contains("?")) {
            tmp = String.format("%s&store=%d&code=%s&key=%s&uuid=%s&display_header=0&version=%s", url, STORE, Config.appCode, Config.appKey, Config.androidId, Config.versionName);
        } else {
            tmp = String.format("%s?store=%d&code=%s&key=%s&uuid=%s&display_header=0&version=%s", url, STORE, Config.appCode, Config.appKey, Config.androidId, Config.versionName);
        }
        // The token is added only when it is non-null and non-empty, so a signed-out user's URL
        // has no token key at all.
        if (Account.getToken() != null && Account.getToken().length() > 0)
            tmp = String.format("%s&token=%s", tmp, Account.getToken());
        return tmp;
    }
	
    /**
     * programId is placed as a path segment, so ".../program/12/" is the detail URL and the
     * checkout URL adds "buy/".
     */
    public static String getProgramDetail(String programId) {
        return String.format("%sapi/v5/program/%s/", HOST, programId);
    }

    public static String getProgramCheckout(String programId) {
        return String.format("%sapi/v5/program/%s/buy/", HOST, programId);
    }

    /**
     * page is written in decimal with no range check, so 0 or a negative number reaches the server
     * unchanged.
     */
    public static String getProgramReview(String programId, int page) {
        return String.format("%sapi/v5/program/%s/review/?page=%d", HOST, programId, page);
    }

    public static String getProgramOnBoarding() {
        return String.format("%sapi/v5/program/onboarding/", HOST);
    }

    /**
     * filter goes straight after "?", so the caller must pass ready-made "key=value" pairs. For
     * example "level=1" gives ".../api/v5/program/?level=1".
     */
    public static String getProgramList(String filter) {
        return String.format("%sapi/v5/program/?%s", HOST, filter);
    }

    /**
     * sort is joined with "&", so filter "a=1" and sort "b=2" give ".../program/?a=1&b=2".
     */
    public static String getProgramList(String filter, String sort) {
        return String.format("%sapi/v5/program/?%s&%s", HOST, filter, sort);
    }
	
	// Course
	
	public static String getCourseList(String filter) {
		// Same scheme as getProgramList, under the course path.
		return String.format("%sapi/v5/course/?%s", HOST, filter);
	}

	public static String getCourseList(String filter, String sort) {
		return String.format("%sapi/v5/course/?%s&%s", HOST, filter, sort);
	}
	
	public static String getCourseReview(String courseId, int page) {
		return String.format("%s%s/review/?page=%d", COURSE, courseId, page);
	}

	/**
	 * Any non-null token, even an empty one, takes the first branch and becomes a third path
	 * segment: "c" and "t" give COURSE + "c/t/".
	 */
	public static String courseDetail(String courseId, String token) {
		if (token != null)
			return String.format("%s%s/%s/", COURSE, courseId, token);
		else 
			return String.format("%s%s/", COURSE, courseId);
	}
	
	public static String courseTop() {
		return COURSE + "top/";
	}
	
	/**
	 * Four cases by whether courseToken and courseVideoId are null. With a token, courseToken
	 * follows "program/" and providerId follows "material/". For example c, p, t, v give COURSE +
	 * "c/program/t/material/p/v/", while c, p, null, null give COURSE + "c/material/p/".
	 */
	public static String courseVdo(String courseId, String providerId, String courseToken, String courseVideoId) {
		if (courseToken != null && courseVideoId != null) {
			return String.format("%s%s/program/%s/material/%s/%s/", COURSE, courseId, courseToken, providerId, courseVideoId);
		} else if (courseToken != null) {
			return String.format("%s%s/program/%s/material/%s/", COURSE, courseId, courseToken, providerId);
		} else if (courseVideoId != null) {
			return String.format("%s%s/material/%s/%s/", COURSE, courseId, providerId, courseVideoId);
		} else {
			return String.format("%s%s/material/%s/", COURSE, courseId, providerId);
		}
	}
	
	/**
	 * providerId decides whether a "program/" segment appears and courseVideoId adds a trailing
	 * segment: c, p, v give COURSE + "c/program/p/playlist/v/".
	 */
	public static String courseVdoPlaylist(String courseId, String providerId, String courseVideoId) {
		if (courseVideoId != null && providerId != null) {
			return String.format("%s%s/program/%s/playlist/%s/", COURSE, courseId, providerId, courseVideoId);
		} else if (providerId != null) {
			return String.format("%s%s/program/%s/playlist/", COURSE, courseId, providerId);
		} else if (courseVideoId != null) {
			return String.format("%s%s/playlist/%s/", COURSE, courseId, courseVideoId);
		} else {
			return String.format("%s%s/playlist/", COURSE, courseId);
		}
	}
	
	/**
	 * The redeem argument fills the token= query key, and uuid, store, code and key come from
	 * Config and STORE at call time.
	 */
	public static String courseOrder(String courseId, String redeem) {
		return String.format("%sapi/v5/course/%s/?token=%s&uuid=%s&store=%d&code=%s&key=%s", Url.HOST, courseId, redeem, Config.androidId, Url.STORE, Config.appCode, Config.appKey);
	}
	
	/**
	 * Same query as courseOrder but on the "buy/" path.
	 */
	public static String courseOrderCheckout(String courseId, String redeem) {
        return String.format("%sapi/v5/course/%s/buy/?token=%s&uuid=%s&store=%d&code=%s&key=%s", Url.HOST, courseId, redeem, Config.androidId, Url.STORE, Config.appCode, Config.appKey);
    }

    public static String getQuestionAdd(String courseId) {
        return String.format("%sapi/v5/question/%s/checkout/", HOST, courseId);
    }

    /**
     * The branches are tested in order and the first match wins, so when all three of courseToken,
     * providerId and courseVideoId are set, the first branch is used. questionToken appears only
     * in branches that include courseToken. For example c with providerId p and video v but no
     * courseToken gives ".../question/c/program/p/detail/v/".
     */
    public static String getQuestionDetail(String courseId, String providerId, String courseToken, String courseVideoId, String questionToken) {
        String tmp = String.format("%sapi/v5/question/%s", HOST, courseId);
        if (courseToken != null && providerId != null && courseVideoId != null) {
            tmp = String.format("%s/program/%s/course/%s/material/%s/detail/%s/", tmp, providerId, courseToken, questionToken, courseVideoId);
        } else if (courseToken != null && providerId != null) {
            tmp = String.format("%s/program/%s/course/%s/material/%s/detail/", tmp, providerId, courseToken, questionToken);
        } else if (courseToken != null && courseVideoId != null) {
            tmp = String.format("%s/course/%s/material/%s/detail/%s/", tmp, courseToken, questionToken, courseVideoId);
        } else if (providerId != null && courseVideoId != null) {
            tmp = String.format("%s/program/%s/detail/%s/", tmp, providerId, courseVideoId);
        } else if (courseToken != null) {
            tmp = String.format("%s/course/%s/material/%s/detail/", tmp, courseToken, questionToken);
        } else if (providerId != null) {
            tmp = String.format("%s/program/%s/detail/", tmp, providerId);
        } else if (courseVideoId != null) {
            tmp = String.format("%s/detail/%s/", tmp, courseVideoId);
        } else {
            tmp = String.format("%s/detail/", tmp);
        }
        return tmp;
    }

    /**
     * The path takes providerId and then courseId: p and c give ".../question/p/answer/c/".
     */
    public static String getQuestionAnswerSectionList(String courseId, String providerId, String courseToken, String courseVideoId, String section, String answer) {
        String tmp = String.format("%sapi/v5/question/%s/answer/%s", HOST, providerId, courseId);
        return String.format("%s/", tmp);
    }

    /**
     * The branch depends only on providerId and courseToken. courseVideoId fills the material
     * segment whenever courseToken is set, so a null there is written as "null".
     */
    public static String getQuestionSectionList(String courseId, String providerId, String courseToken, String courseVideoId, String answer) {
        String tmp = String.format("%sapi/v5/question/%s", HOST, courseId);
        if (providerId != null && courseToken != null) {
            tmp = String.format("%s/program/%s/course/%s/material/%s/section-list/%s/", tmp, providerId, courseToken, courseVideoId, answer);
        } else if (providerId != null) {
            tmp = String.format("%s/program/%s/section-list/%s/", tmp, providerId, answer);
        } else if (courseToken != null) {
            tmp = String.format("%s/course/%s/material/%s/section-list/%s/", tmp, courseToken, courseVideoId, answer);
        } else {
            tmp = String.format("%s/section-list/%s/", tmp, answer);
        }
        return tmp;
    }

    /**
     * Same branching as getQuestionSectionList, ending in "submit/<questionToken>/". With neither
     * providerId nor materialToken it gives ".../question/c/submit/q/".
     */
    public static String postSubmit(String courseId, String providerId, String materialToken, String courseVideoId, String questionToken) {
        String tmp = String.format("%sapi/v5/question/%s", HOST, courseId);
        if (providerId != null && materialToken != null) {
            tmp = String.format("%s/program/%s/course/%s/material/%s/submit/%s/", tmp, providerId, materialToken, courseVideoId, questionToken);
        } else if (providerId != null) {
            tmp = String.format("%s/program/%s/submit/%s/", tmp, providerId, questionToken);
        } else if (materialToken != null) {
            tmp = String.format("%s/course/%s/material/%s/submit/%s/", tmp, materialToken, courseVideoId, questionToken);
        } else {
            tmp = String.format("%s/submit/%s/", tmp, questionToken);
        }
        return tmp;
    }
	
	//---------------------------------------------------------
	// Push notification registration
	//---------------------------------------------------------
    public static String registerForPushNotification(String oldToken, String token) {
        // oldToken always goes into android_token; the token key is added only for a non-empty new
        // token.
        if (token != null && token.length() > 0) {
            return String.format(HOST + "api/v5/notification/register/?uuid=%s&android_token=%s&token=%s&code=%s&key=%s", Config.androidId, oldToken, token, Config.appCode, Config.appKey);
        } else {
            return String.format(HOST + "api/v5/notification/register/?uuid=%s&android_token=%s&code=%s&key=%s", Config.androidId, oldToken, Config.appCode, Config.appKey);
        }
    }
	
	//---------------------------------------------------------
	// Update Info
	//---------------------------------------------------------
	public static String addressUpdate() {
        // The format has no placeholders, so the result is just HOST followed by the path.
        return String.format(HOST + "api/profile/update/address/");
    }
	
    public static String profile(String token) {
        // token is the session token, sent as a query value.
        return String.format(HOST + "api/v5/account/profile/?token=%s", token);
    }
	
	//---------------------------------------------------------
	// Todo
	//---------------------------------------------------------
	public static String getToDoDetail(String courseId, String taskId) {
		return String.format("%s%s/%s/", TODO, courseId, taskId);
	}
	
	//---------------------------------------------------------
	// Config
	//---------------------------------------------------------
	public static String loadConfig() {
        // Uses the v2 config path, unlike the v5 CONFIG constant.
        return String.format(HOST + "api/v2/config/");
    }
	
    public static String Login() {
    	return String.format("%sapi/v5/account/login/", HOST);
	}
    
    public static String LoginFacebook() {
    	return String.format("%sapi/v4/login/facebook/", HOST);
	}
    
    public static String Register() {
    	return String.format(HOST + "api/v5/account/register/");
	}
    
    public static String forgotPassword() {
        return String.format("%sapi/v5/account/forgotpassword/", HOST);
    }

    public static String resetPassword() {
        return String.format("%sapi/v5/account/resetpassword/", HOST);
    }
    
    public static String logout(String token, String androidId) {
    	// The URL is LOGOUT plus "?uuid=" and androidId, so "d" gives
    	// ".../account/logout/?uuid=d".
    	return LOGOUT + String.format("?uuid=%s", androidId);
    }
    
    public static String Search(String keyword) {
    	// keyword is inserted without encoding, so the caller must encode spaces, "&" or "#"
    	// before calling.
    	return String.format(HOST + "api/v5/search/?q=%s", keyword);
    }
    
    /**
     * The three filter builders differ in API version and in whether category and level go in the
     * query or in the path: FilterLayer2 with "a" and "b" gives ".../course/filter/a/b/".
     */
    public static String Filter(String category, String level) {
    	return String.format(HOST + "api/v2/course/filter/?category=%s&level=%s", category, level);
    }
    
    public static String FilterLayer2(String category, String level) {
    	return String.format(HOST + "api/v5/course/filter/%s/%s/", category, level);
    }
    
    public static String FilterLayer3(String category, String level) {
    	return String.format(HOST + "api/v5/course/filter/?category=%s&level=%s", category, level);
    }
    
    /**
     * Like courseDetail, with programId as a fixed "program/" segment before the optional token.
     */
    public static String courseDetailProgram(String courseId, String programId, String token) {
    	if (token != null)
    		return String.format("%s%s/program/%s/%s/", COURSE, courseId, programId, token);
    	else 
    		return String.format("%s%s/program/%s/", COURSE, courseId, programId);
	}
    
    /**
     * providerId only decides whether "program/<providerId>/" appears. token and videoToken are
     * path segments, accessToken is the token query value, and watchCount is written in decimal as
     * action.
     */
    public static String videoTimeCounter(String courseId, String providerId, String token, String videoToken, String accessToken, String videoTime, int watchCount) {
    	if (providerId != null) {
    		return String.format(HOST + "api/v5/course/%s/program/%s/material/%s/%s/stamp/?token=%s&uuid=%s&duration=%s&action=%d", courseId, providerId, token, videoToken, accessToken, Config.androidId, videoTime, watchCount);
    	} else {
    		return String.format(HOST + "api/v5/course/%s/material/%s/%s/stamp/?token=%s&uuid=%s&duration=%s&action=%d", courseId, token, videoToken, accessToken, Config.androidId, videoTime, watchCount);
    	}
    }
    
    //---------------------------------------------------------
	// Category
	//---------------------------------------------------------
    public static String getSubjectGrid(String subjectId) {
    	return String.format(HOST + "/api/v5/category/%s/grid", subjectId);
    }
    
    public static String relatedCourse(String courseId) {
    	// Uses the v4 course path, unlike the v5 COURSE constant.
    	return String.format(HOST + "api/v4/course/%s/relate/", courseId);
    }
	
    /**
     * Unversioned library path, while myLibraryV5 gives the v5 one.
     */
    public static String myLibrary(String token) {
    	return String.format(HOST + "api/my-library/?token=%s", token);
    }
    
    public static String myLibraryRemoveCourse(String token, String courseId) {
    	return String.format(HOST + "/api/v4/my-library/remove/?token=%s&item=%s", token, courseId);
    }
    
    public static String getMyNotification() {
    	return String.format("%sapi/v5/inbox/", HOST);
    }
    
    /**
     * id is an int written in decimal, so 5 gives ".../inbox/5/read/".
     */
    public static String getReadMyNotification(int id) {
    	return String.format("%sapi/v5/inbox/%d/read/", HOST, id);
    }
    
    /**
     * materialId is a long formatted with %d, and providerId again only adds the "program/"
     * segment.
     */
    public static String getReadLinkWeb(String courseId, String providerId, long materialId, String token) {
    	if (providerId != null)
    		return String.format("%sapi/v5/course/%s/program/%s/material/%d/%s/read/", HOST, courseId, providerId, materialId, token);
    	else 
    		return String.format("%sapi/v5/course/%s/material/%d/%s/read/", HOST, courseId, materialId, token);
	}
    
	/**
	 * Concatenating the int gives its decimal form: 3 gives PRACTICE + "3/".
	 */
	public static String practiceDetail(int token) {
		return PRACTICE + token + "/";
	}
	
	/**
	 * accessToken is added as the token query value with no encoding.
	 */
	public static String practiceDetail(int token, String accessToken) {
		return PRACTICE + token + "/?token=" + accessToken;
	}
	
	public static String practiceRelated(String token) {
		return String.format(HOST + "api/v2/practice/%s/relate/", token);
	}
	
	public static String subjectDetail(String token) {
		return SUBJECT + token + "/";
	}
	
	public static String subjectDetailPlayBox(String token) {
		return SUBJECT + token + "/grid/";
	}
	
	/**
	 * The second argument becomes the provider query value: "s" and "p" give SUBJECT +
	 * "s/?provider=p".
	 */
	public static String subjectDetail(String token, String toke1) {
		return SUBJECT + token + "/?provider=" + toke1;
	}
	
	/**
	 * The long is written in decimal under the tutor path.
	 */
	public static String tutorDetail(long token) {
		return String.format(HOST + "api/v5/tutor/%d/", token);
	}
	
	public static String institute() {
		return String.format("%s", INSTITUTE);
	}
	
	public static String instituteDetail(long instituteId) {
		// %s on a long prints its decimal form, the same as %d.
		return String.format("%s%s/?store=4", INSTITUTEV3, instituteId);
	}
	
	public static String instituteDetailPlayBox(long instituteId) {
		return String.format("%s%s/grid/?store=4", INSTITUTE_PLAYBOX, instituteId);
	}
	
	public static String lessonList() {
		return String.format("%s", LESSON);
	}
	
	public static String lessonList(String token) {
		// token becomes the category query value.
		return String.format("%s/?category=%s", LESSON, token);
	}
	
	
	//---------------------------------------------------------
	// Provider
	//---------------------------------------------------------
	public static String contentProviderDetail(long contentProviderId) {
		// %s on the long id prints it in decimal, followed by a slash.
		return String.format("%s%s/", PROVIDER, contentProviderId);
	}
	
	public static String ProviderTutorList(long contentProviderId) {
		return String.format("%s/?provider=%s", TUTOR, contentProviderId);
	}
	
	/**
	 * Category list of one provider, under PROVIDER.
	 */
	public static String ProviderCategoryList(long contentProviderId) {
		return String.format("%s%s/category/", PROVIDER, contentProviderId);
	}
	
	
	//---------------------------------------------------------
	// Verify
	//---------------------------------------------------------
	public static String bypass(String token) {
	    // The argument fills the tel query key.
	    return String.format(HOST + "api/v2/carrier/privilege/bypass/?tel=%s", token);
	}
	
	/**
	 * token and phone fill the token and tel keys of the request step.
	 */
	public static String verifyNumber(String token, String phone) {
		return String.format("%s/request/?token=%s&tel=%s", AISPRIVILEGE, token, phone);
	}
	
	/**
	 * The otp_id key takes the ref argument, and otp takes the code the user entered.
	 */
	public static String verifyOTP(String token, String id, String ref, String otp) {
		return String.format("%s/otp/?token=%s&otp_id=%s&otp=%s", AISPRIVILEGE, token, ref, otp);
	}
	
	
	//---------------------------------------------------------
	// Quiz
	//---------------------------------------------------------
    public static String quiz(String token) {
    	// The argument is sent as uuid.
    	return String.format(HOST + "api/quiz/?uuid=%s", token);
    }
    
    /**
     * The two submit builders differ only in naming the user by uuid or by token.
     */
    public static String submitScanFutureWithUuid(String id, String ans) {
    	return String.format(HOST + "api/quiz/submit/?uuid=%s&ans=%s", id, ans);
    }
    
  public static String submitScanFutureWithToken(String id, String ans) {
	  String url = String.format(HOST + "api/quiz/submit/?token=%s&ans=%s", id, ans);
	  return url;
    }
    
    public static String paymentMethod(long contentId) {
    	// The AIS build adds display_mpay=t to the list query; other builds send the same query
    	// without it.
    	if (Constants.currentApplication == Constants.Application.AIS)
    		return String.format("%s/list/?device=android&display_mpay=t&type=order&content=%d", PAYMENT, contentId);
    	else 
    		return String.format("%s/list/?device=android&type=order&content=%d", PAYMENT, contentId);
    }
    public static String paymentWebview(long contentId) {
        // The path has no "?", so paramFormatter starts the common parameters with "?".
        return  paramFormatter(String.format("%s/%d/payment/list/", Order, contentId));
    }
    
    public static String banktranferWebview() {
        return paramFormatter(String.format("%s/banktranfer/list/", Order));
    }
    
    public static String paymentPaysbuy(long transactionId, long methodId) {
    	// The session token is read from Account at call time, and a null token is written as
    	// "null".
    	return String.format("%s/paysbuy/%s/?token=%s&method=%d", PAYMENTV2, transactionId, Account.getToken(), methodId);
    }
    
    public static String AISPaymentOTP(String msisdn, long content) {
    	return String.format("%s/otp/request/?type=order&tel=%s&content=%d", Url.AISMPAY, msisdn, content);
    }
    
    public static String AISPaymentReserve(String pin, String passkey,  String msisdn, long content) {
    	// pin fills pass_key and passkey fills transaction_id, in that order.
    	return String.format("%s/reserve/?pass_key=%s&transaction_id=%s&type=order&tel=%s&content=%d", Url.AISMPAY, pin, passkey, msisdn, content);
    }
    
    public static String AISPaymentCaptchaConfirm(String captcha, String captchaPassword) {
    	// captcha is a path segment and captchaPassword is a query value.
    	return String.format("%s/captcha/%s/?captcha_password=%s", Url.AISMPAY, captcha, captchaPassword);
    }
    
    public static String AISPaymentOTPConfirm(String transaction, String pin) {
    	// transaction is a path segment and pin is sent as the otp query value.
    	return String.format("%s/otp/confirm/%s/?otp=%s", Url.AISMPAY, transaction, pin);
    }
    
    public static String AISGetMSISDN() {
    	// Uses HTTPHOST, so this request goes over plain http.
    	return String.format("%sapi/v4/carrier/msisdn", Url.HTTPHOST);
    }
    
    public static String AISPaymentMobilePasskey() {
    	return String.format("%sdirectcharging/gssoweb", Url.HTTPHOST);
    }
    
    public static String cartItem(String token) {
    	// Cart contents for the given token, under PAYMENT with a leading slash.
    	return String.format("%s/?token=%s", PAYMENT, token);
    }
    
    public static String cartItemRemove(long id) {
    	// Reads the token from Account, unlike cartItem, which takes it as an argument.
    	return String.format("%s/%d/remove/?token=%s", PAYMENT, id, Account.getToken());
    }
    //---------------------------------------------------------
  	// subject v2 api
  	//---------------------------------------------------------
    
    public static String v2subscribePractice(String token, String uuid, int practiceId) {
    	// The arguments are listed in a different order from the placeholders: practiceId is
    	// formatted first, then token, then uuid.
    	return String.format(HOST + "api/v2/practice/%d/subscribe/?token=%s&uuid=%s", practiceId, token, uuid);
    }
    
    public static String v2subscribeCourse(String courseId, String token, String uuid) {
    	return String.format(HOST + "api/v2/course/%s/subscribe/?token=%s&uuid=%s", courseId, token, uuid);
    }
    
    public static String v2practiceQuestion(String token, String uuid) {
    	// The first argument is the practice path segment, and the second is the token query
    	// value.
    	return String.format(HOST + "api/v2/practice/%s/question/?token=%s", token, uuid);
    }
    
    public static String v2removePractice(String token, String uuid, String practiceId) {
    	return String.format(HOST + "/api/v2/my-library/remove/?token=%s&uuid=%s&practice=%s", token, uuid, practiceId);
    }
    
    public static String v2submitPractice(int practiceId, String token, String uuid, String ans) {
    	return String.format(HOST + "api/v2/practice/%d/question/submit/?uuid=%s&token=%s&ans=%s", practiceId, token, uuid, ans);
    }
    
    public static String v2practiceQuestion(String token, String uuid, String certify) {
    	// Same as the two-argument form, with an extra certify query key.
    	return String.format(HOST + "api/v2/practice/%s/question/?token=%s&certify=%s", token, uuid, certify);
    }
    
    public static String v2submitPractice(int practiceId, String token, String uuid, String ans, String certify) {
    	// Same as the four-argument form, with certify added at the end.
    	return String.format(HOST + "api/v2/practice/%d/question/submit/?uuid=%s&token=%s&ans=%s&certify=%s", practiceId, token, uuid, ans, certify);
    }
    
    public static String v2facebookConnect() {
    	return HOST + "api/v2/facebook/connect/";
    }
    
    public static String discussionWebview(String courseId) {
    	// is_webview=t and the current Account token are added for the discussion page.
    	return String.format("%sdiscussion/course/%s/?is_webview=t&token=%s", HOST, courseId, Account.getToken());
    }
    
    public static String promotionRedeem(String token) {
    	// Adds the code query key documented on REDEEM.
    	return String.format("%s?code=%s", REDEEM, token);
    }
    
    public static String uploadProfileImage() {
    	// Only the device id is sent in the query.
    	return String.format(HOST + "api/v5/account/image/upload/?uuid=%s", Config.androidId);
    }

    public static String postRating() {
        return String.format("%sapi/v5/rating/", HOST);
    }

    public static String getContact() {
        return String.format("%sapi/v5/contact/", HOST);
    }

    public static String getAbout() {
        return String.format("%sapi/v5/about/", HOST);
    }

    public static String getTerm() {
        return String.format("%sapi/v5/term/", HOST);
    }

    public static String getTermsAccept(String id) {
        // id is the term path segment, followed by "accept/".
        return String.format("%sapi/v5/term/%s/accept/", HOST, id);
    }

    public static String myLibraryV5() {
    	return String.format(HOST + "api/v5/my-library/");
    }

    public static String getLiveDetail(String id) {
        return String.format("%sapi/v5/live/%s/", HOST, id);
    }

    public static String getLiveStatus(String id) {
        // Writes the common keys by hand rather than through paramFormatter, so display_header is
        // absent and the token key is always present, as "null" when signed out.
        String tmp = String.format("%sapi/v5/live/%s/status/?token=%s&uuid=%s&store=%d&code=%s&key=%s&version=%s", HOST, id, Account.getToken(), Config.androidId, STORE, Config.appCode, Config.appKey, Config.versionName);
        return tmp;
    }

    public static String getLiveOrderCheckout(String id) {
        // Checkout for one live item, with the id as a path segment.
        return String.format("%sapi/v5/live/%s/checkout/", HOST, id);
    }
}
