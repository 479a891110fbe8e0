/*
 * Holds the server base address and the backend endpoints as static strings built by concatenation
 * when the class loads. The base comes from the puspeople.server system property, with a built-in
 * default when the property is unset. Endpoints containing %s or %d are templates for
 * String.format; those ending in =, / or ? expect a value appended directly; the rest are used as
 * is. Because each string is computed once at class load, assigning a new PUSPEOPLE later does not
 * change any endpoint built from it.
 */
package com.lormenix.puspeople.util;

/**
 * Most fields are public and non-final, so any code can reassign a single endpoint; only
 * GET_ALL_PUSH_NEWS, POST_BITMAP_UPLOAD and POST_BIND_CHANNELID are final. Templates take
 * arguments in placeholder order, e.g. GET_POLICY_NOTIFY_LIMIT takes kind, then limit, then start.
 * GET_ALL_PUSH_NEWS uses %d, so its argument must be an integral type such as Integer, Long or
 * BigInteger; a BigDecimal such as PushNews.getUserId() makes String.format throw
 * IllegalFormatConversionException.
 */
public class NetUtil {

	/**
	 * 服务器地址
	 */
	public static String PUSPEOPLE = System.getProperty("puspeople.server", "http://203.0.113.1:7070");

	/**
	 * add新增公众有奖举报信息
	 */
	public static String ADD_PRIZEREPORT_URL = PUSPEOPLE
			+ "/whpus_people/people/prizereport/addPrizeReport";

	/**
	 * 根据警察通告类型获取通告
	 */
	public static String GET_POLICY_NOTIFY = PUSPEOPLE
			+ "/whpus_people/police/policenotice/getPoliceNoticeByKind?noticeKind=%s";
	/**
	 * 分页加载
	 */
	public static String GET_POLICY_NOTIFY_LIMIT = PUSPEOPLE
			+ "/whpus_people/police/policenotice/searchByPage?noticeKind=%s&limit=%s&start=%s";

	/**
	 * 获取首页通知
	 */
	public static String GET_POLICY_NOTIFY_FIRSTPAGE = PUSPEOPLE
			+ "/whpus_people/police/policenotice/getPoliceNoticeOnFirstPage";

	/**
	 * 获取通告详情
	 */
	public static String GET_POLICY_NOTICE_CONTENT = PUSPEOPLE
			+ "/whpus_people/police/policenotice/getPoliceNotice?id=%s";

	/**
	 * 获取全部通告
	 */
	public static String GET_ALL_NOTICE = PUSPEOPLE
			+ "/whpus_people/people/policenotice/getAllNotice";
	/**
	 * 分页加载
	 */
	public static String GET_ALL_NOTICE_LIMIT = PUSPEOPLE
			+ "/whpus_people/police/policenotice/searchByPage?limit=%s&start=%s";
	/**
	 * 忘记密码
	 */
	public static String POST_FORGET_PASSWORD = PUSPEOPLE
			+ "/whpus_people/people/register/forgetPassword";

	/**
	 * 提交点击量
	 */
	public static String POST_CLICK_SEND_FLOW = PUSPEOPLE
			+ "/whpus_people/people/clickcount/click?userId=%s";

	/**
	 * 查看是否需要更新
	 */
	public static String GET_ADDRESS_UPDATE_INFO = PUSPEOPLE
			+ "/whpus_people/system/address/checkAddress";

	/**
	 * 获取线索条目
	 *            车,证件,其他
	 */
	public static String GET_CLUEITEM = PUSPEOPLE
			+ "/whpus_people/people/clueOffer/getClueList";

	/**
	 * 头像上传
	 */
	public static String POST_ADD_HEAD_IMAGE = PUSPEOPLE
			+ "/whpus_people/common/uploadHeadMsg/addHeadMsg";

	/**
	 * 删除推送消息接口
	 */
	public static String POST_DELETTE_PUSHNEWS = PUSPEOPLE
			+ "/whpus_people/common/pushnews/deletePushNewsById?pushNewsId=%s";
	
	/**
	 * Unlike the templated URLs, this path has no placeholder and no open query string, so it is
	 * used without String.format; it is non-final, so reassigning it affects only this endpoint.
	 */
	public static String ADD_COMMON_APPLY = PUSPEOPLE
			+ "/whpus_people/people/eaecommon/addCommonApply";
	/***
	 * 创业港澳台办理
	 */
	public static String ADD_HkmacaoApply_URL = PUSPEOPLE
			+ "/whpus_people/people/eaehk/addHkmacaoApply";
	
	/***
	 * 大陆居民赴台旅游通行证
	 */
	public static String ADD_TaiApply_URL = PUSPEOPLE
			+ "/whpus_people/people/eaetaiwan/addTaiwanApply";
	/***
	 * 外国人才邀请函备案、外国人口头信息申报
	 */
	public static String ADD_ForeignAPPLY_URL = PUSPEOPLE
			+ "/whpus_people/people/eaeforeigndeclare/addForeignDeclare";
	
	/**
	 * 常住居民台胞台属申请表
	 */
	public static String ADD_LiveApply_URL = PUSPEOPLE
			+ "/whpus_people/people/residencepermit/addResidentPermitApply";
	
	
	
	/**
	 * 获取警察通告（Id）
	 */
	public static String GET_NOTICE_BY_ID = PUSPEOPLE
			+ "/whpus_people/people/policenotice/getPoliceNotice?id=%s";
	/**
	 * 根据用户id获取商户推送消息
	 */
	public final static String GET_ALL_PUSH_NEWS = PUSPEOPLE
			+ "/whpus_people/common/pushnews/getAllPushNewsbyUserid?userId=%d";

	/***
	 * 上传线索接口
	 */
	public static String POST_ADD_CLUE = PUSPEOPLE
			+ "/whpus_people/people/clueOffer/addClueWithManyMedia?";

	/**
	 * 获取认证信息
	 */
	public static String GET_CERTIFICATION_INFO = PUSPEOPLE
			+ "/whpus_people/people/certification/getCertificationByUserId?userId=%s";

	/**
	 * 获取首页图片
	 */
	public static String GET_INDEX_IMAGE = PUSPEOPLE
			+ "/whpus_people/common/api/indexPic";
	/**
	 * 新增待办信息接口
	 */
	public static String ADD_TO_DECLARE_URL = PUSPEOPLE
			+ "/whpus_people/people/mydeclareing/addMyDeclareing";

	/**
	 * 用户登录
	 */
	public static String LOGIN = PUSPEOPLE + "/whpus_people/people/login";

	/**
	 * 用户注册
	 */
	public static String REGISTER = PUSPEOPLE
			+ "/whpus_people/people/register/addRegisterInfo";
	/**
	 * 修改密码
	 */
	public static String CHANGE_PASSWORD = PUSPEOPLE
			+ "/whpus_people/people/changePassword";
	/**
	 * 提交认证资料
	 */
	public static String ADD_CERTIFICATION = PUSPEOPLE
			+ "/whpus_people/people/certification/addCertification";
	/**
	 * 预约业务接口
	 */
	public static String ADD_APPOINT = PUSPEOPLE
			+ "/whpus_people/people/attentionappoint/addAttentionAppointInfo";
	/**
	 * 警察获取预约
	 */
	public static String GET_POLICE_APPOINT = PUSPEOPLE
			+ "/whpus_people/people/attentionappoint/getPoliceAppointList/";

	/**
	 * 自己获取预约
	 */
	public static String GET_SELF_APPOINT = PUSPEOPLE
			+ "/whpus_people/people/attentionappoint/getSelfAppointList/";

	/**
	 * 修改预约状态
	 */
	public static String UPDATE_APPOINT_STATE = PUSPEOPLE
			+ "/whpus_people/people/attentionappoint/updateState";

	/**
	 * 获取惠小保人员信息
	 */
	public static String GET_HXB_INFO = PUSPEOPLE
			+ "/whpus_people/hxb/people/getByCertificationId?certificationId=%s";

	/**
	 * 商家惠小保通告
	 */
	public static String GET_HXB_NOTIFY_LIMIT = PUSPEOPLE
			+ "/whpus_people/hxb/publish/searchByPage?limit=%s&start=%s";

	/**
	 * 商家惠小保合作单位
	 */
	public static String GET_HXB_UNIT = PUSPEOPLE
			+ "/whpus_people/hxb/cooperativeunit/getAll?limit=%s&start=%s";
	/**
	 * 商家惠小保通告id
	 */
	public static String GET_HXB_NOTIFY_BY_ID = PUSPEOPLE
			+ "/whpus_people/hxb/publish/getById?id=%s";

	/**
	 * 修改 推送的channnelid
	 */
	public static String UPDATE_PUSH_CHANNEL_ID = PUSPEOPLE
			+ "/whpus_people/people/police/user/updatePushChannelId?userId=%s&pushChannelId=%s";

	/**
	 * 发送验证码
	 */
	public static String POST_SEND_CODE = PUSPEOPLE
			+ "/whpus_people/common/api/sendCode";
	/**
	 * 验证验证码
	 */
	public static String POST_VERIFY_CODE = PUSPEOPLE
			+ "/whpus_people/people/common/api/verifyCode?mobile=%s&code=%s";

	/***
	 * 出入境查询接口
	 */
	public static String GET_EXITANDENTRY_BASICINFO = PUSPEOPLE
			+ "/whpus_people/people/eaebasic/getExitAndEntryBasicInfo?idCard=";
	
	/***
	 * 版本更新接口
	 */
	public static String GET_VERSION_INFO = PUSPEOPLE
			+ "/whpus_people/common/api/versionUpdate?type=1";
	
	/***
	 * 获取接下来15天的时间
	 */
	public static String GET_FIFTEENS_DAYS = PUSPEOPLE
			+ "/whpus_people/people/certificationappointcount/getNextFifteenDays";
	
	/*****
	 * 根据时间得到预约业务信息
	 */
	public static String GET_HOURS = PUSPEOPLE
			+ "/whpus_people/people/certificationappointcount/getCountOfOneDay?date=";
	/*****
	 * 获取交通联接
	 */
	public static String GET_PASSPORT_LINKINFO = PUSPEOPLE
			+ "/whpus_people/system/passportdictionary/getDictChildByCode?dictCode=";
	
	/**
	 * Shared prefix for the two dictionary endpoints; it ends with a slash, so the parts appended
	 * to it start without one. Java initializes static fields in declaration order and rejects a
	 * forward reference by simple name, so PUSPEOPLE must stay declared above every endpoint, and
	 * BOTH above GET_DICTIONARY and ADDRESS_DICTIONARY, or the class no longer compiles.
	 */
	public static String BOTH = PUSPEOPLE + "/whpus_people/system/";
	/**
	 * 获取字典
	 */
	public static String GET_DICTIONARY = BOTH + "dictionary/getDictionary";

	/**
	 * 获取地址字典
	 */
	public static String ADDRESS_DICTIONARY = BOTH + "pusaddr/getAddrDictionary";

	/**
	 * 反馈
	 */
	public static String FEEDBACK = PUSPEOPLE+ "/whpus_people/people/feedback/addFeedback";
	/**
	 * 上传图片
	 */
	public final static String POST_BITMAP_UPLOAD = PUSPEOPLE
			+ "/whpus_people/common/upload/picUpload";
	
	/***
	 * 绑定Channelid
	 */
	public static final String POST_BIND_CHANNELID = PUSPEOPLE
			+ "/whpus_people/police/user/updatePushChannelId";
}
