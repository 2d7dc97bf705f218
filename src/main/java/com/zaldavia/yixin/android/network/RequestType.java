package com.zaldavia.yixin.android.network;

/**
 * Each constant names one kind of server request and is stored in HttpRequest.type. ordinal() and
 * values() follow declaration order, so inserting or moving a constant renumbers every constant
 * after it. Anything that stores or compares ordinals has to change with it. name() is the
 * identifier exactly as spelled, so renaming a constant also changes what valueOf() accepts.
 * Constants are singletons, so the == comparison in RequestQueueThread is exact. RETRIEVE_MESSAGE
 * is the one type that queue thread treats specially: other pending requests of that type are
 * removed before it is submitted.
 */
public enum RequestType {
	/** 获取公告 */
	GET_PUB_NOTICE,
	/** 提交意见和建议 */
	FEEDBACK,
	/** 检查升级 */
	CHECK_UPGRADE,
	/***********************注册登录接口部分 */
	/** 获取校验码 */
	GET_PINCODE,
	/** 登录 */
	LOGIN,
	/** 注册 */
	REGISTER,
	/** 带验证码注册 */
	REGISTER_WITH_PINCODE,
	/** 忘记密码 */
	FORGET_PWD,
	/** 重置密码 */
	RESET_PWD,
	/** 修改密码 */
	CHANGE_PWD,
	/******************* 个人信息接口部分 */
	/** 获取我的个人信息 */
	GET_MY_RPOFILE,
	/** 获取个人信息 */
	GET_PERSONAL_INFO,
	/** 更新个人信息 */
	UPDATE_PERSONAL_INFO,
	/** 更新头像 */
	UPDATE_AVATAR,
	/** 提交用户紧急信息 */
	UPDATE_URGENCY_INFO,
	/** 更新公开权限 */
	UPDATE_ACCESS_PERMISSION,
	/** 更新用户医生认证信息 */
	UPDATE_DOC_CERTIFICATION,
	/** 删除用户医生认证信息 */
	DELETE_DOC_CERTIFICATION,
	/** 获取我的医生认证状态 */
	GET_DOCAUTH_STATE,
	/** 申请医生认证 */
	APPLY_FOR_DOCAUTH,
	/** 获取我的医生认证信息 */
	GET_DOC_CERTIFICATION,
	/** 提交用户医生证件照请求 */
	GET_DOC_CREDENTIALS,
	/** 查询用户是否发布过广告 */
	GET_DOC_AD,
	/**************************************** 我的收藏接口部分 */
	/** 添加收藏 */
	ADD_FAVORITE,
	/** 删除收藏 */
	DEL_FAVORITE,
	/** 获取到收藏数据列表 */
	GET_FAVORITE,
	/** 获取最新的一条收藏信息 */
	GET_NEWIST_FAVORITE,
	/** 就诊病种接口 */
	/*******************************************************最新的一条病种信息 */
	GET_FAVORITE_TITLE,
	/** 下载收藏文本消息里的缩略图 */
	DOWNLOAD_FAVORITE_THUMB,
	/** 下载收藏图片消息 */
	DOWNLOAD_FAVORITE_IMAGE,
	/*********************************** 专家会诊接口部分 */
	/** 提交问题 */
	ESQ_ADD_QUESTION,
	/** 问题清单 */
	ESQ_GET_QUESTION,
	/** 以下是好友的接口部分 */
	/** 获取好友版本号 */
	GET_FRIENDS_VERSION,
	/** 批量获取好友信息 */
	GET_FRIENDS_BASE_INFO,
	/** 获取好友详情 (与Friend基本信息表相关) */
	GET_FRIEND_PERSONAL_INFO,
	/** 修改好友备注 */
	MODIFY_FRIEND_REMARK,
	/** 删除好友 */
	DELETE_FRIEND,
	/** 愿意加对方为好友 */
	WISH_ADD_FRIEND,
	/** 确认添加为好友 */
	CONFIRM_ADD_FRIEND,
	/** 添加对方为我的医生 */
	ADD_MY_DOCOTR,
	/** 确认添加对方为我的医生 */
	CONFIRM_ADD_MY_DOCOTR,
	/** 取消对方为我的医生 */
	CANCEL_MY_DOCOTR,
	/** 修改分组信息 */
	MODIFY_GROUPTYPE,
	/** 获取常规用户信息接口部分 */
	/** 获取用户版本号 */
	GET_USER_VERSION,
	/** 批量获取用户信息 */
	GET_USER_BASE_INFO,
	/** 获取头像缩略图 */
	GET_AVATAR_THUMB,
	/** 获取头像 */
	GET_AVATAR,
	/** 获取用户紧急信息 */
	GET_URGENCY_INFO,
	/** 获取关注医生的信息 */
	GET_ATTENTIONED_DOCTORS_INFO,
	/** 喜欢或者不喜欢的关注医生 */
	OPERATE_ATTENTION_DOCTOR,
	/** 获取用户的粉丝数 */
	GET_FANS_COUNT,
	/******************* 以下是找人功能模块 */
	/** 查找附近的人 */
	FIND_NEAR_USERS,
	/** 查找附近的医生 */
	FIND_NEAR_DOCTORS,
	/** 紧急消息发送 */
	SEND_EMERGENCY_MSG,
	/** 以下是会话相关的接口 */
	/** 创建讨论组 */
	CREATE_GROUP,
	/** 加入群组 */
	JOIN_GROUP,
	/** 离开组 */
	LEAVE_GROUP,
	/** 获取会话信息 */
	GET_TALK_INFO,
	/** 设置多方会诊信息 */
	SET_MULTALK_INFO,
	/** 获取多方会诊信息 */
	GET_MULTALK_INFO,
	/** 发送彩信 */
	SEND_MMS,
	/** 下载彩信缩略图 */
	DOWNLOAD_THUMBNAIL,
	/** 下载附件 */
	DOWNLOAD_ATTACHMENT,
	/** 获取群组成员信息 */
	GET_GROUP_MEMBERS,
	/** 获取我的群列表（已加入和未加入的） */
	GET_MY_GROUPS,
	/** 发送彩信，附带群号码 */
	SEND_MMS_GROUP,
	/** 获取消息 */
	RETRIEVE_MESSAGE,
	/** 发送消息给服务器 */
	SEND_MESSAGE,
	/** 消息送达回执 */
	ACK_MESSAGE,
	/** 回复消息 */
	REPLY_MESSAGE,
	/** 邮箱绑定服务 */
	BINDING_EMAILE,
	/** 邮箱重发激活 */
	ACTIVATE_EMAIL,
	/******************* 生活钟接口相关 */
	UPLOAD_CONTACTS, MATCH_FRIENDS_FROM_PB, GET_FRIENDS_VERSION_INFO, START_LIFE_CLOCK, GET_LIFECLOCK_INFO,
	/** 测试问题 */
	TEST_PROBLEM,
	/** 更新我的位置和天气信息 */
	UPDATE_MY_LOCATION,
	/** 获取提醒信息 */
	GET_TREATMENT_MSG,
	/** 下载图片类型的资源 */
	DOWNLOAD_WEATHER,
	/** 喜欢或者不喜欢的关注好友 */
	OPERATE_ATTENTION_FRIEND,
	/*********************************************** 以下是个人健康信息的接口部分 */
	/** 获取个人健康信息 */
	GET_PERSONAL_HEALTH_INFO,
	/*****************这是关于圈子的部分 */
	/** 获取圈子 */
	GET_CIRCLE,
	/** 下载圈子图片 */
	GET_CIRCLE_PICTURE,
	/** 获取圈子评论 */
	GET_CIRCLE_DISCUSS,
	/** 添加圈子讨论 */
	ADD_CIRCLE_DISCUSS,
	/** 添加圈子帖 */
	ADD_CIRCLE_CONTENT,
	/** 添加圈子图片 */
	ADD_CIRCLE_PICTURE,
	/** 下载Patch */
	DOWNLOAD_PATCH,
	/** 下载apk */
	DOWNLOAD_APK,





	/**
	 * This is a separate constant from GET_PERSONAL_HEALTH_INFO above. Both exist side by side, so
	 * code must test for the one it means.
	 */
	GET_PERSONAL_HEALTH_DATA,//获取个人健康信息	

	ADD_PERSONAL_HEALTH_DATA, 				// 添加个人健康信息
	EDIT_PERSONAL_HEALTH_DATA,           // 编辑个人健康信息
	DELETE_PERSONAL_HEALTH_DATA,           // 删除个人健康信息
	
	
	OPERATE_EXAMINATION_ITEM,				//新增修改或删除检验项
	GET_EXAMINATION_PICTURE,				//获取检验项图片
	/**
     * 获取已确诊病种信息
     */
	GET_DISEASE_DETAIL,
	 /**
     * 获取已出现症状信息
     */
	GET_SYMPTOM_DETAIL,
	 /**
     * 获取病种自查慢性病种信息
     */
	GET_DISEASE_SELF_EXAMINATION,
	//获取我的好友医生
	GET_MY_FRIEND_DOCTOR, 
	//获取我的好友医生信息
	GET_MY_FRIEND_DOCTOR_INFO, 
	//新增圈子话题
	GET_DOCTOR_CIRCLE_NEW_TITLE,
	//获得圈子修改话题
	GET_CIRCLE_CHANGE_TITLE,
	//删除圈子话题
	DEL_CIRCLE_TOPIC,
	//删除圈子话题评论
	DEL_CIRCLE_TOPIC_DISCUSS,
	//获得好友患病信息
	GET_FRIEND_DISEASE,
	//获得我的粉丝
	GET_MY_FANS,
	
	
	/**
     * 股东寄宿通用接口
     */
	
	GET_HEALTH_DOCTOR_LIST,//获取健康管家列表
	GET_SUBSCRIBE_PLACE,//获取寄宿中心信息
	SET_SUBSCRIBE_PLACE,//新增寄宿入住单位
	SET_NEW_APPOINTMENT,//预约
	GET_SUBSCRIBE_CALENDAR_INFO,//预约日历
	GET_SUBSCRIBE_DURATION_STATE,//具体日期预约时间段
	GET_SUBSCRIBE_DETAIL_INFO,//预约详细信息
	GET_SUBSCRIBE_HAS_BEEN_BOOK_DETAIL,//预约详细的已预约时间段
	GET_SUBSCRIBE_RECORD_DETAIL_INFO,//预约记录详细信息
	SUBMIT_SUBSCRIBE,//提交预约
	CANCEL_SUBSCRIBE,//取消预约
	GET_APPOINT_RECORD,//我的预约记录
	VERFIY_AUTH_CODE,//验证码
	
	ADD_EVALUATION,//医生评价
	GET_EVALUATE_RECORD,//医生评价记录
	/**
	 * It has the same description as GET_EVALUATE_RECORD but is a different constant. A handler
	 * keyed on one does not catch the other.
	 */
	GET_EVALUATE_HOMEDOC_RECORD,//医生评价记录
	GET_EVALUATE_SCORE_COUNT,//评价计算
	GET_CONSULT_RECORD,//获取咨询记录
	END_CONSULT_TALK,//结束会话
	
	GET_BUSINESS_TALK_SERVICE,//获取会话开放情况
	
	/**
	 *  家汇通通用接口
	 */
	SET_HOMEDOC_SERVICE_INFO,//配备或更新家汇通服务信息
	GET_HOMEDOC_SERVICE_INFO,//获取家汇通服务信息
	GET_HOMEDOC_RECORD,//查询我的家汇通服务记录
	SET_SERVICENUM_AND_EXPERT,//序号申请和更新专家
	GET_EXPERT_GROUP_MEMBER,//获取专家组成员
	HOMEDOC_SERVER_PERPLE_COUNT, //获取家汇通服务指定时间已预约数量
	ORDER_HOMEDOC_SERVICE,//预约家汇通
	GET_HOMEDOC_SERVICE_RECORD_DETAIL,
	/**
	 *  K计划通用接口
	 */
	
	/**
	 *K计划审核接口
	 */
	GET_K_VERIFY_STATE,//获取认证状态
	GET_CLINIC_APPLY_SCHEDULE,//获取门诊申请时间表
	SUBMIT_K_APPLY,//提交k计划服务
	CANCEL_K_APPLY,//取消k计划服务
	SET_K_EXPERT,//设置专家组
	GET_K_EXPERT,
	SET_K_DOCSERVICE_INFO,
	GET_K_DOCSERVICE_INFO,
	GET_K_DOCSERVICE_HIS_INFO,
	SET_K_ON_OFF,
	GET_K_RECORD,//获取K服务记录
	GET_K_REC_ITEM_DETAIL,//获取K服务详情
	CHANGE_K_DOC_APPLY,
	CHANGE_K_DOC_RESERVE,
	
	UPDATE_K_USER_AREA,
	CANCLE_K_SERVICE,
	
	COMMIT_MEET_INFO,
	COMMIT_ASSESS_INFO,
	FINISH_HK_PART,
	GET_K_SERVICE_INFO,
	/**
	 *K计划会话接口
	 */
	GET_HK_HANDLE_LIST, //获取处理意见列表
	SET_HK_HANDLE_INFO, //提交处理意见
	GET_H_MEET_LIST,    //获取本轮专家会诊列表
	GET_H_AST_DOC_LIST,
	/**
	 * 健康管理接口
	 */
	GET_HEALTH_MANAGER_STATE, //获取健康等级认证状态
	SET_HEALTH_MANAGER_INFO, //提交健康等级认证信息
	ADD_AST_AUTH_PIC,
	CLEAN_HEALTH_MANAGER_INFO,
	GET_SKYCLINIQUE_INFO,//健康评分信息－生活质量
	/**
	 * 股东召医通用接口
	 */
	COMMEND_DOC,//推荐医生
	/**
	 * COMMEND_DOC, GET_COMM_OFFICE_DOC and BUSINESS_SEARCH_RECOMMEND_DOC below have near-identical
	 * descriptions but are three distinct request kinds.
	 */
	GET_COMM_OFFICE_DOC,//获取推荐医生
	/**
	 * 业务搜索医生
	 */
	BUSINESS_SEARCH_RECOMMEND_DOC,//推荐医生
	BUSINESS_SEARCH_DOC,//业务搜索医生
	
	/**
	 * 附近医生
	 */
	BSEARCH_NEAR_DOC,//附近业务医生
	
	/**
	 * 我的好友业务搜索医生
	 */
	BSEARCH_FRIEND_DOC,//我的好友业务搜索医生
	
	/**
	 * 业务搜索医院
	 */
	BSEARCH_HOSPITAL,//业务搜索医院
	
	/** 记录健康计划认证 */
	BRECORD_HEALTH_AUTH,
	
	/************* 发送彩信 */
	/** 发送彩信 */
	SEND_AMS,
	/** 发送彩信,并返回AmsId */
	CREATE_AMS,
	/** 下载彩信缩略图 */
	DOWNLOAD_AMS_THUMBNAIL,
	/** 下载彩信附件 */
	DOWNLOAD_AMS_ATTACHMENT,
	
	/** 根据手机号从常规用户能中查找用户信息 */
	SEARCH_PEOPLE_BY_MOBILE,
	
	/** 根据家汇通服务名称搜索医生 */
	SEARCH_DOC_BY_HOMEDOC_SERVCE_NAME,
	
	/** 财务管理相关的接口 */
	AMOUNT_STAT, //提款操作
	FINANCE_RECORD_HOMEDOC,//家汇通账户收支记录
	FINANCE_RECORD_APPOINT,//寄宿账户收支记录
	
	/**
	 * 点击健康管家后判断请求哪个服务：
	 * 用户身份、是否处于健康万事通开放区域、用户的一般健康服务截止期限
	 */
	GET_NORMAL_USE_SUB_TYPE,
	/**
	 * 锁寄宿号源
	 */
	LOCK_SERVER_APPOINT,
	
	CHECK_PRIVATE_AVAILABLE,
	CREATE_K_ORDER,
	CHECK_JBK_PWD,
	JBK_PAY_K,
	GET_ALIPAY_SIGN,
	
	GET_BUYED_BSERVER_ID,
	//获取K计划费用
	GET_K_UPGRADE_TIEM,
	
	
	GET_MY_HEALTH_DATA,   //获取个人健康数据
	GET_DEVICE_DATA,      //获取设备数据
	SAVE_BLOOD_PRESSURE,  //保存血压
	GATHER_DEVICE_INFO,   //采集数据
	GET_SUPPORT_DEVICE_LIST, //获取所有支持的设备
	USER_DEVICES_ADD,     //添加关联设备
	USER_DEVICES_DELETE,  //删除关联设备
	GET_ASSO_DEVICE_INFO,
	GET_HOSPITAL_BY_AREAID,
	/**
	 * 医生注册时信息判断
	 */
	CHECK_DOC_REGIST_INFO,
	USER_FINISH_ORDER,
	/**************************专家组服务***************************/
	EG_FINISH_ORDER,
	EG_GET_MEMBER,
	EG_ALLOT_MONEY,
	CREATION_EXPERT_GROUP,
	GET_EXPERT_DATA, 	
	GET_JOIN_EXPERT_DATA, 
	GET_EXPERT_GROUP_COUNT_DATA, 
	GET_SINGLE_EXPERT_DATA,
	COMPILE_SINGLE_EXPERT_DATA,
	LOGOUT_EXPERT_MEMBER_DATA,
	STARTUSING_COMPILE_SINGLE_EXPERT_DATA,
	GET_ALL_USE_EXPERT_GROUP_DATA,
	GET_KEY_EXPERT_GROUP_DATA,
	INVITE_EXPERT_JOIN_GROUP,
	ACONFIRM_JOIN_GROUP,
	DELETE_ALREADY_JOIN_EXPERT_GROUP_MEMBER,
	WITH_JOIN_GROUP,
	GET_GROUP_DETAIL_DATA, 
	GET_MY_PROFILE_ABOUT_EGROUP_DATA,
	EXPERT_GROUP_SERVER_CONTENT, 
	GET_EXPERT_GROUP_SERVER_CONTENT,
	DELECT_EXPERT_GROUP_SERVER_CONTENT,
	
	EG_GET_MY_UNTAKE_ORDEL,
	EG_GET_MY_SERVING_ORDEL,
	EG_GET_MY_UN_ALLOT_ORDEL,
	EG_GET_MY_OVER_ORDEL,
	EG_GET_WAIT_ORDER,
	GET_USER_ORDER_DETAIL,
	GET_TOTAL_INCOME_SERVE,
	
	GET_GROUP_INCON_ONSERVE,
	GET_MY_INCOME_IN_GROUP,
	GET_EXPERT_GROUP_EARNING_DATA, 
	EXPERT_GROUP_EARNING_DETAIL_DATA,
	REFUSE_ORDER,
	AGREE_ORDER,
	OPEN_SERVER,
	CLOSE_SERVER,
	SERVER_EVALUATE,
	GET_SERVER_TAGS,
	K_GET_ABOUT_DOC_USER_INFO,
	/**************************消费者支付服务***************************/
	GET_SYS_ACTIVITY_INFO,
    GET_ALL_SERVICE_INFO,
	GET_SERVICE_DETAIL_INFO,
	EG_ADD_ORDER,
	GET_MY_RELATED_ORDER,
	GET_EXPERT_GROUP_DETAIL,
	GET_EXPERT_GROUP_MEMBERS,
	GET_EXPERT_GROUP_SERVICES,
	/**
	 * These are three separate payment request kinds. A switch that covers payment has to list
	 * each of them.
	 */
	UNION_PAY,
	ALI_PAY,
	HEALTH_PAY,
	
	/**************************专家组优先服务接***************************/
	GET_EXPERT_FIRST_SET,
	EXPERT_FIRST_PERMISSION,
	EXPERT_FIRST_DOC,
	/**************************专家组服务反馈可修改意见***************************/
	GET_EG_USER_FEEDBACKS,
	GET_EG_USER_FEEDBACK_DETAIL,
	FEED_BACK,
 
	/**************************专家组服务下单***************************/
	CREATE_ORDER,       // 创建订单接口
	/**
	 * This is distinct from EG_ADD_ORDER and CREATE_K_ORDER declared earlier. Order creation is
	 * spread over several constants.
	 */
	GET_MY_ORDER,       // 下单界面获取列表数据的接口
	ORDER_CONFIRM,      // 确认下单界面数据接口

	/**************************专家组服务标签***************************/
	GET_EXPERTGROUP_SERVICE_LABEL,
	APPLY_EXPECTED_EXPERTGROUP_SERVICE,
	SERACH_EXPERTGROUP_SERVICE_BY_KEY,
	GET_SERVICE_BY_TAG,
	GET_DOC_EG_GROUP_DOCS,
	/**************************用户取消订单接口*******************************/
	USER_CACENL_ORDER,
	COMM_REQEST_TYPE,
	/** 新增咨询上传图片*/
	NEW_CONSULT_UPLOADING_IMEG,
	/** 新增咨询提交图片文章*/
	NEW_CONSULT_UPLOADING_MSG,
	/**************************医生我的收益统计＊*******************************/
    GET_STATISTICS_INFO,
    /**************************删除用户接口或图片 *******************************/
    NEW_DEL_USER_CONSULT_DOCTORIMG,
	/**************************我的推广信息*******************************/
	GET_MY_SPREAD_INFO,
    /**************************添加图文文章图片/删除图文文章图片/获取图文文章分类/医生管理图文文章接口*******************************/
    ADD_DOC_ARTICLE_IMG,DEL_DOC_ARTICLE_IMG,GET_DOC_ARTICLE_CLASS,MANAGE_DOC_ARTICLE,
    /**************************健康计划相关接口************************************/
    USER_GET_HEALTH_PLAN_NUM,		//获取已购买的健康计划服务份数
    ADD_HEALTH_PLAN_INFO,
    MODFIY_HEALTH_PLAN_INFO,
    GET_HEALTH_PLAN_INFO,
    /**************************拓展医院相关接口************************************/
    GET_TZ_PRIVATE_SERVICE,
    GET_TZ_PRIVATE_SERVICE_NUM,
    GET_TZ_RECOMMEND_GOODS,
    SET_USER_CONSUME_TOPLIMIT,
    GET_TZ_USER_CONSUME_TOPLIMIT,
    OPERATE_TZ_USER_RECOMMED_GOODS,
    /** 以下为医院开放接口*/
    GET_DOC_RECOMMEND_GOODS,
    GET_PRIVATE_SERVICE_INFO,
    CREATE_RECOMMEND_GOODS_PLANS,
    /** 用户拒绝或接收商品推荐*/
    TZ_ADD_RECOMMEND_GOODS,
    TZ_STOP_HEALTH_PLAN,
    TZ_ADD_GOODS_FOR_HEALTH_PLAN, 	
    TZ_PAY_HEALTH_CONSUME,
    /**
     * This is the last constant and has no trailing comma. Appending new constants after it leaves
     * every existing ordinal unchanged.
     */
    USER_INSPECTION_DOC_OFFICE
    
}
