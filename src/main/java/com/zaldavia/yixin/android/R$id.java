/*
 * Defines a flat table of named view identifiers as int constants, grouped loosely by screen or
 * feature and by name prefixes such as lay_, ll_, tv_, skydoc_ and skyuse_. Every member is a
 * public static final int set from a literal, so the class keeps no mutable state, runs no code
 * and needs no call order. Because each field is a compile-time constant, javac copies its value
 * into any class that reads it, and a changed value reaches other classes only when they are
 * recompiled. Declaration order follows names and headings, not values, so neighbouring lines are
 * often far apart numerically.
 */
package com.zaldavia.yixin.android;

/**
 * Final, so nothing can extend it. With no declared constructor Java supplies a public no-argument
 * one, yet an instance would carry nothing because every member is static. The dollar sign is a
 * legal identifier character, so this is an ordinary top-level class.
 */
public final class R$id {
	/**
	 * Position here does not track value: ksm_set_gridview is 2131101492, yet the next-declared
	 * ksm_slayout1_1 is 2131101476 and ksm_webview1_1 is 2131101475. Any ordering or range test on
	 * these ids therefore has to use the numbers themselves, never their place in this file.
	 */
	public static final int ksm_set_gridview = 2131101492;

	public static final int ksm_slayout1_1 = 2131101476;
	public static final int ksm_sq7_gridview = 2131101478;
	
	/**
	 * These three hold consecutive values in the reverse of their declaration order: ksm_sq_1_2_tv
	 * is 2131101483, ksm_sq_1_2_btn is 2131101484 and ksm_sq_1_2_bntb is 2131101485.
	 */
	public static final int ksm_sq_1_2_bntb = 2131101485;
	public static final int ksm_sq_1_2_btn = 2131101484;
	public static final int ksm_sq_1_2_tv = 2131101483;
	
	public static final int ksm_webview1_1 = 2131101475;
	

	/**
	 * Each constant is a bare int, so the compiler cannot tell a layout id from a text or list id.
	 * Passing the wrong constant to code that expects another kind compiles cleanly, and the
	 * mismatch only shows at run time.
	 */
	public static final int layout = 2131100016;
	public static final int layout_all = 2131100363;

	public static final int lyaout_all_2 = 2131100377;
	
	/**
	 * Despite sitting together, these are unrelated values: left is 2131099648 and lable is
	 * 2131102311, a spread of 2663. A shared initial letter says nothing about numeric closeness.
	 */
	public static final int llayou = 2131100086;
	public static final int lable = 2131102311;
	public static final int left = 2131099648;
	public static final int line = 2131100068;
	public static final int layAddFamilyDoctor = 2131102165;
	public static final int lan_mu_layout = 2131100281;
	
	/**
	 * Apart from manualOnly (2131099657), the manual_ and measure_ ids in this block all fall
	 * within 2131100159 to 2131100186. month (2131100142) and mean_age (2131100614) sit outside
	 * that band even though they are declared among them.
	 */
	public static final int month = 2131100142;
	public static final int main_layout = 2131100027;
	public static final int mean_age = 2131100614;
	public static final int measure_date_short = 2131100160;
	public static final int measure_date_long = 2131100165;
	public static final int measure_blood_content = 2131100186;
	public static final int manual_input_bottom_line = 2131100185;
	public static final int manual_input = 2131100183;
	public static final int manual_input_title = 2131100184;
	/**
	 * Sorted by value, manual_button_abandon_data (2131100170) through measure_title (2131100178)
	 * form an unbroken run of nine ids. The order is abandon_data, input_document, date, time,
	 * high_pressure, low_pressure, pulse, remark, then measure_title, which differs from the order
	 * of the declarations here.
	 */
	public static final int manual_pulse = 2131100176;
	public static final int manual_remark = 2131100177;
	public static final int manual_button_input_document = 2131100171;
	public static final int manual_button_abandon_data = 2131100170;
	public static final int manual_time = 2131100173;
	public static final int manual_high_pressure = 2131100174;
	public static final int manual_low_pressure = 2131100175;
	public static final int measure_date_short_layout = 2131100159;
	public static final int measure_title = 2131100178;
	public static final int manual_date = 2131100172;
	public static final int manualOnly = 2131099657;
	
	/** 健康电子档案id */	
	public static final int lay_health_personal_archives_title = 2131101022;
	/**
	 * The heading ids in this run range from 2131100724 (body check record list) to 2131101040
	 * (physical target), so grouping them under one heading reflects naming only. The closest
	 * values are the archives title at 2131101022, with allergic medicine at 2131101020 and help
	 * data at 2131101024 on either side.
	 */
	public static final int lay_health_personal_help_data_title = 2131101024;
	public static final int lay_health_emergency_info_title = 2131100803;
	public static final int lay_health_physical_target_title = 2131101040;
	public static final int lay_health_history_disease_list_title = 2131100874;
	public static final int lay_health_history_family_disease_list_title = 2131100887;
	public static final int lay_health_person_allergic_medicine_title = 2131101020;
	public static final int lay_health_history_drug_used_list_title = 2131100880;
	public static final int lay_health_history_operation_list_title = 2131100894;
	public static final int lay_health_body_check_record_list_title = 2131100724;
	
	/**
	 * name (2131099690) and note (2131100565) are 875 apart although declared side by side.
	 * mainView here (2131099686) is a different constant from mainview (2131099852) declared
	 * further down, because Java names are case-sensitive.
	 */
	public static final int mainView = 2131099686;
	public static final int note = 2131100565;
	public static final int name = 2131099690;
	public static final int layout_docauth = 2131102094;
	public static final int layout_user_evalute_title = 2131100011;
	public static final int lay_create_ll = 2131100060;
	/**
	 * By value, lay_health_permission_settings_title at 2131101015 directly follows near_list at
	 * 2131101014, although the two are declared in different blocks.
	 */
	public static final int lay_health_permission_settings_title = 2131101015;
	public static final int lay_shouxi_rl = 2131100061;
	/**
	 * lay_content_view1 and lay_content_view2 hold consecutive values, 2131100048 and 2131100049.
	 */
	public static final int lay_content_view1 = 2131100048;
	public static final int lay_content_view2 = 2131100049;
	public static final int ll_guide_top = 2131100582;
	
	public static final int left_lv = 2131100302;
	/**
	 * Read by value, layout_go_to_doctor_homepage (2131099722) through layout_select_btn
	 * (2131099733) form an unbroken run of twelve ids. The run takes in layout_center,
	 * linearlayout0 and linearlayout1, and also the tv_doctor_info_ and tv_jobplace_ ids declared
	 * much further down.
	 */
	public static final int layout_go_to_doctor_homepage = 2131099722;
	public static final int layout_select_btn = 2131099733;
	public static final int left_button = 2131100207;
	
	/**
	 * myFavorite (2131102082) and myAlbum (2131102083) close an unbroken run that starts at
	 * titleMyAccount (2131102077) and passes through trChangePWD, trBindingEmail, tvBindingEmail
	 * and titlePrivacy. myAccount itself is 2131102066, outside that run.
	 */
	public static final int myAlbum = 2131102083;
	public static final int myAccount = 2131102066;
	public static final int myFavorite = 2131102082;
	public static final int mobile_contacts_linear = 2131100704;
	public static final int money = 2131099692;
	public static final int my_Doctor_choose = 2131101065;
	public static final int my_Healthycircle = 2131101064;
	public static final int my_no_members = 2131101069;

	/**
	 * The near_ ids and their layout_near_ counterparts interleave by value across distant
	 * declarations. For example, near_data is 2131101004, layout_near_doctor_name 2131101005,
	 * near_name 2131101006, layout_near_doctor_address 2131101008, near_doctor_address 2131101009,
	 * then tv_department and tv_hospital at 2131101010 and 2131101011, layout_near_people_address
	 * 2131101012, near_address 2131101013 and near_list 2131101014.
	 */
	public static final int near_normal_linear = 2131100707;
	public static final int near_doctor_linear = 2131100710;
	public static final int near_list = 2131101014;
	public static final int near_doctor_address = 2131101009;
	public static final int near_address = 2131101013;
	public static final int near_data = 2131101004;
	public static final int near_name = 2131101006;
	public static final int name_device_added = 2131100115;
	public static final int near_doctor_arrows = 2131101025;

	//我的服务
	public static final int my_servce = 2131102447;
	public static final int my_servce_icon = 2131102448;
	/**
	 * Although declared under the services heading, lay_health_body_check_project_title is
	 * 2131100619, which is 1828 below my_servce. Placement in this file carries no meaning for the
	 * value.
	 */
	public static final int lay_health_body_check_project_title = 2131100619;
	public static final int newmsgtip = 2131101803;
	//我的订单
	public static final int my_order = 2131102449;
	public static final int my_order_iocn = 2131102450;
	//我的收益
	public static final int my_earning = 2131102453;

	
	/**
	 * lineTop and lineBottom are consecutive, 2131101534 and 2131101535.
	 */
	public static final int lineTop = 2131101534;
	public static final int lineBottom = 2131101535;
	/**
	 * left_listview_lay (2131100335) is one below left_listview (2131100336), although it is
	 * declared after it.
	 */
	public static final int left_listview = 2131100336;
	public static final int ok_button = 2131100294;
	public static final int left_listview_lay = 2131100335;
	public static final int layout1 = 2131100309;

	public static final int layout_center = 2131099723;
	public static final int linearlayout0 = 2131099724;
	public static final int linearlayout1 = 2131099727;
	public static final int linearlayout_am = 2131099713;
	   
	/**
	 * lv (2131100434) and lv_health_preserve (2131101050) share only a prefix. By value,
	 * lv_health_preserve sits between title_emergency_knowledge_main at 2131101049 and
	 * lay_health_preserve_organ_main_title at 2131101051.
	 */
	public static final int lv = 2131100434;
	public static final int lv_health_preserve = 2131101050;
	public static final int openote = 2131100566;	
	public static final int layout_l = 2131100054;

	/**
	 * null_text1 (2131100668) is near null_content (2131100663), null_content1 (2131100664) and
	 * null_tv4 (2131100665), all declared much further down. null_tv1, null_tv2 and null_tv3 sit
	 * around 2131100865 instead.
	 */
	public static final int null_text1 = 2131100668;

	/**
	 * Each setting row's ids are spread across the file. layFontSize is 2131102049, while
	 * tvFontSize (2131102050) and titleFontSize (2131102051) are declared far below.
	 * layUseReceiverPlayVoice (2131102046) pairs by value with tvUseReceiverPlayVoice
	 * (2131102048).
	 */
	public static final int layFontSize = 2131102049;
	public static final int layUseReceiverPlayVoice = 2131102046;
	public static final int layNewMessageToRemind = 2131102045;
	//My Doctor
	public static final int my_scrollview = 2131100576;
	public static final int lay_select_mydoctors_title = 2131101990;
	public static final int no_use_evaluation = 2131100465;
	
	public static final int my_name = 2131101063;
	/**
	 * lay_yixin_store_title (2131102647) and lay_yixin_web_title (2131102650) are close.
	 * lay_talk_main_title (2131102494) belongs by value with the conversation ids that run from
	 * layout_header (2131102475) to opelayout (2131102493).
	 */
	public static final int lay_yixin_store_title = 2131102647;
	public static final int lay_talk_main_title = 2131102494;
	public static final int lay_yixin_web_title = 2131102650;
	
	public static final int layout_top = 2131100470;
	
	public static final int lay_tags = 2131101140;
	/**
	 * These four program containers are not adjacent: the values step from 2131101771 to
	 * 2131101776, 2131101780 and 2131101784, gaps of 5, 4 and 4. Code that derives one from
	 * another by arithmetic would get the wrong id.
	 */
	public static final int linearLayout_nutrition_programs = 2131101771;
	public static final int linearLayout_sport_programs = 2131101776;
	public static final int linearLayout_mental_programs = 2131101780;
	public static final int linearLayout_social_adaptation_programs = 2131101784;
	public static final int layout_add = 2131102520;
	/**
	 * The susm ids cluster between 2131102394 and 2131102404. In value order:
	 * titlelayout_skyuse_search, ll_skyuse_search_top, susm_line1, ll_susm_container, the three
	 * ll_susm_btn_ ids (name, area, hos_name), susm_line2, then lv_susm_history_list at the top.
	 */
	public static final int lv_susm_history_list = 2131102404;
	public static final int ll_skyuse_search_top = 2131102395;
	public static final int layout_1 = 2131102437;
	public static final int ll_susm_container = 2131102399;
	public static final int ll_susm_btn_name = 2131102400;
	/**
	 * layout_opt_btn (2131100429) sits between tv_comment_content (2131100427) and tv_cancle_order
	 * (2131100430) by value, not beside the layout_ ids above it.
	 */
	public static final int layout_opt_btn = 2131100429; 
	
	public static final int ll_susm_btn_area = 2131102401;
	public static final int ll_susm_btn_hos_name = 2131102402;
	
	public static final int open_or_close_btn = 2131102016;
	
	/**
	 * openstatus (2131100559), loadingbar (2131100571) and ll (2131101149) are unrelated values.
	 * ll is a one-word name that occurs once here and is easy to confuse with the ll_ prefix.
	 */
	public static final int openstatus = 2131100559;
	public static final int ll = 2131101149;
	public static final int loadingbar = 2131100571;
	
	/**
	 * linearLayout_durg is declared first but is the highest of the first four at 2131100921. The
	 * others are case_analysis 2131100906, check_method 2131100911 and west_medicine 2131100917,
	 * while disting_symptom sits apart at 2131100957.
	 */
	public static final int linearLayout_durg = 2131100921;
	public static final int linearLayout_case_analysis = 2131100906;
	public static final int linearLayout_check_method = 2131100911;
	public static final int linearlayout_west_medicine = 2131100917;

	public static final int linearLayout_disting_symptom = 2131100957;
	
	public static final int layout_consult=2131102540;
	/***** 预约就诊表 *******/
	public static final int lay_normal_calendar_title=2131099758;
	public static final int lay_normal_appoint_table_title=2131099756;
	public static final int layout_appointment_record_detail = 2131099743;
	public static final int layout_btn_opt = 2131099760;
	public static final int layout_delete_btn = 2131099754;
	public static final int layout_evaluate_record_title = 2131099850;
	
	// 预约
	public static final int ll_appointment_address = 2131099802;
	public static final int layout_appointment_place = 2131099747;
	
	public static final int layout_addresslist=2131100755;
	
	public static final int lay_appointment_record_detail_title = 2131099775;
	
	/**
	 * myself_n_ui_name_tv belongs to an unbroken run from myself_n_ui_icon_iv (2131101817) to
	 * myself_n_ui_jkb_view (2131101828), twelve ids whose other members are all declared much
	 * further down.
	 */
	public static final int myself_n_ui_name_tv = 2131101818;
	public static final int layout_mms_content = 2131101791;

	/**
	 * no_patient (2131100650) and no_cure (2131100655) are close by value but are declared in
	 * separate places.
	 */
	public static final int no_patient = 2131100650;
	
	public static final int layout_pop = 2131099922;
	
	/**
	 * These four are consecutive by value but declared out of that order. The value order is
	 * layout_part 2131100946, layout_department 2131100947, layout_symptom 2131100948,
	 * layout_disease 2131100949.
	 */
	public static final int layout_part=2131100946;
	public static final int layout_symptom=2131100948;
	public static final int layout_department=2131100947;
	public static final int layout_disease=2131100949;
	
	public static final int line_log_out=2131101707;
	public static final int layout_service_info=2131100415;
	
	/**
	 * layout_recordingroot (2131101932) starts a cluster with tip (2131101933),
	 * layout_progressBar_voiceSend_conv (2131101936), textView_percent_voiceSend_conv
	 * (2131101937), textView_remainingTime_voiceSend_conv (2131101939) and load_msg_tip
	 * (2131101940).
	 */
	public static final int layout_recordingroot=2131101932;
	
	/**
	 * moblie_layout (2131102433) is one above slidingmenumain (2131102432). min (2131102500) is
	 * one below ll_bntreturn (2131102501), declared further down.
	 */
	public static final int moblie_layout = 2131102433;
	public static final int min = 2131102500;
	
	/**
	 * lifeClockMuseImage and lifeClockMuseText are consecutive (2131101541, 2131101542), but
	 * lifeClockList is 2131101545. The values between them belong to title constants declared in
	 * the personal information block.
	 */
	public static final int lifeClockMuseImage = 2131101541;
	public static final int lifeClockMuseText = 2131101542;
	public static final int lifeClockList = 2131101545;
	
	/**
	 * ll_contribution (2131100288) sits in a tight cluster with take_photo 2131100287,
	 * tvContribution 2131100290, tou_tiao_layout 2131100291, ll_gao_fei_info_layout 2131100293 and
	 * ok_button 2131100294.
	 */
	public static final int ll_contribution = 2131100288;
	
	public static final int ll_bntreturn = 2131102501;
	public static final int logout = 2131102468;
	/**
	 * The goods and plan ids here range from 2131101272 to 2131101312 in uneven steps. line6
	 * (2131101276) falls between ll_plan_end_date (2131101274) and ll_bottom_btn (2131101278) by
	 * value.
	 */
	public static final int ll_recommend_goods = 2131101272;
	public static final int ll_plan_end_date = 2131101274;
	public static final int ll_bottom_btn = 2131101278;
	public static final int ll_selected_goods = 2131101312;
	public static final int ll_show_and_hide = 2131101308;
	public static final int lv_goods= 2131101303;
	/**
	 * linearLayout01 (2131101451), textView (2131101452) and layout_sdcl_flag (2131101453) are
	 * consecutive. linearLayout01 is distinct from linearLayout1 (2131101948) declared below.
	 */
	public static final int linearLayout01 = 2131101451;
	public static final int layout_sdcl_flag = 2131101453;
	public static final int linelayout_jobplace = 2131101856;
	
	public static final int my_list_view = 2131102621;
	
	/**
	 * The mobile_detail_ ids are consecutive by value: username 2131101766, mobile 2131101767,
	 * prompt 2131101768 and, declared much later, invite_btn 2131101769.
	 */
	public static final int mobile_detail_mobile = 2131101767;
	public static final int mobile_detail_prompt = 2131101768;
	public static final int mobile_detail_username = 2131101766;
	
	/**
	 * ll_auth_code is 2131099796, one below lay_send_appointment_title (2131099797). tv_auth_code
	 * and tv_auth_code_tip (2131099787, 2131099788) are nearby but not adjacent.
	 */
	public static final int ll_auth_code=2131099796;

	public static final int layout_yao = 2131102537;
	public static final int not_jiu_yi = 2131102535;
	
	/**
	 * list_view_context (2131101998) clusters with number (2131101995), total_lay (2131101999) and
	 * own_name (2131102002), all declared in other places.
	 */
	public static final int list_view_context = 2131101998;
	
	public static final int ll_personal_detail_doc_server = 2131101862;
	public static final int ll_personal_detail_doc_certification = 2131101864;
	/**
	 * layout_header (2131102475) begins a loose cluster that includes ll_returnbnnt 2131102476,
	 * managebnt 2131102480, layout_footer 2131102482, msg_model_switcher 2131102483 and msgcontent
	 * 2131102486, and runs up to opelayout 2131102493.
	 */
	public static final int layout_header = 2131102475;
	public static final int layout_progress = 2131101912;
	public static final int ll_gao_fei_info_layout = 2131100293;
	
//	证书验证
	public static final int ll_doc_certifi_practice = 2131101873;
	public static final int ll_doc_certifi_employee = 2131101879;
	public static final int ll_doc_certifi_card_c = 2131101885;
	public static final int layout_doc_certifi_notify = 2131101891;
	public static final int lay_set_personalinfomation_certification_title = 2131101872;
	public static final int ll_registerprotocol = 2131101955;
	
	public static final int ll_office_style = 2131102288;
	
	/**
	 * my_consult_button, other_consult_button and myself_age_layout are consecutive: 2131102522,
	 * 2131102523 and 2131102524.
	 */
	public static final int my_consult_button = 2131102522;// 我的咨询中的咨询按钮
	public static final int other_consult_button = 2131102523;// 添加其他咨询按钮
	public static final int myself_age_layout = 2131102524;
	
	
// 评价
	public static final int lv_server_evaluate = 2131102556;
	
	/**
	 * ll_skydocd_info_title (2131102187) is close to, but not adjacent to,
	 * ll_skydocd_info_title_one (2131102190) and ll_skydocd_info_title_two (2131102192), which are
	 * declared further down.
	 */
	public static final int ll_skydocd_info_title=2131102187;
	/**
	 * layout_upload_avatar (2131100597) and layout_upload_qualified (2131100600) are three apart.
	 */
	public static final int layout_upload_avatar=2131100597;
	
	/**
	 * paym_btn_1 (2131101843) sits just above lay_pay_main_title (2131101839).
	 */
	public static final int paym_btn_1 = 2131101843;

	/**
	 * The last-message ids interleave with the row layouts by value. layout_row1 is 2131099841,
	 * lastMsgDate 2131099842, lastMsgTime 2131099843, layout_row2 2131099844, lastMsgContent
	 * 2131099847 and talk_content_list 2131099848.
	 */
	public static final int lastMsgContent = 2131099847;
	public static final int lastMsgDate = 2131099842;
	public static final int lastMsgTime = 2131099843;
	/**
	 * The message setting rows step by two: layAcceptNewMessage 2131102056, laySetVoice
	 * 2131102058, laySetVibration 2131102060 and layNewMessageVoice 2131102062.
	 * tvNewMessageRemindVoice (2131102063) directly follows the last of these.
	 */
	public static final int layAcceptNewMessage = 2131102056;
	public static final int layNewMessageVoice = 2131102062;
	public static final int layPermissionAddFriend = 2131102167;
	public static final int layPermissionCheckArchives = 2131102168;
	public static final int layPermissionReciveHelp = 2131100398;
	public static final int layRecommendContractFriend = 2131102163;
	public static final int laySetVibration = 2131102060;
	public static final int laySetVoice = 2131102058;
	/**
	 * From here down to pause, constants are listed by name rather than by value. The first two
	 * show the effect: lay_add_homedoc_service_title is 2131101153 while the next,
	 * lay_add_other_job_address_title, is 2131099700.
	 */
	public static final int lay_add_homedoc_service_title = 2131101153;
	public static final int lay_add_other_job_address_title = 2131099700;
	public static final int lay_appointment_jobplace_list_main_title = 2131099735;
	public static final int lay_appointment_record_detail = 2131099707;
	public static final int lay_appointment_record_doc_detail_title = 2131099759;
	public static final int lay_btn_start_clock_container = 2131101601;
	public static final int lay_collection_text_detail_title = 2131099928;
	public static final int lay_collection_text_title = 2131099925;
	public static final int lay_desc_select_doc_title = 2131099668;
	public static final int lay_doctor_appoint_table_title = 2131099711;
	public static final int lay_friendsmain_title = 2131100569;
	public static final int lay_health_add_body_check_project_dialog_title = 2131100637;
	public static final int lay_health_add_family_disease_title = 2131100644;
	public static final int lay_health_add_history_disease_title = 2131100684;
	public static final int lay_health_add_history_drug_used_title = 2131100693;
	public static final int lay_health_add_history_operation_title = 2131100696;
	public static final int lay_health_car_emergency_box_title = 2131100726;
	public static final int lay_health_emergency_goods_title = 2131100778;
	public static final int lay_health_emergency_knowledge_title = 2131100814;
	public static final int lay_health_familial_emergency_box_title = 2131100823;
	public static final int lay_health_friend_help_data_title = 2131100824;
	public static final int lay_health_inspection_detail_main_title = 2131100896;
	public static final int lay_health_inspection_detail_title = 2131100759;
	public static final int lay_health_inspection_explistview_main_title = 2131100942;
	public static final int lay_health_inspection_main_title = 2131100945;
	public static final int lay_health_inspection_symptom_detail_main_title = 2131100953;
	public static final int lay_health_life_safeguard_title = 2131100972;
	public static final int lay_health_physical_target_detail_title = 2131101026;
	public static final int lay_health_preserve_detail_title = 2131101060;
	/**
	 * lay_health_preserve_list_main_title breaks the local pattern at 2131100939, far below its
	 * preserve neighbours at 2131101051 to 2131101061.
	 */
	public static final int lay_health_preserve_list_main_title = 2131100939;
	public static final int lay_health_preserve_organ_main_title = 2131101051;
	public static final int lay_health_preserve_season_list_title = 2131101053;
	public static final int lay_health_preserve_season_main_title = 2131101054;
	public static final int lay_health_preserve_time_main_title = 2131101061;
	public static final int lay_health_test_health_main_title_container = 2131101103;
	public static final int lay_health_test_mainex_title_container = 2131101126;
	/**
	 * Each dialog container is followed by its name and unit ids. Container one is 2131101095,
	 * with tv_health_test_sign_dlg_name_one 2131101096 and unit_one 2131101097. Container two is
	 * 2131101099, with name_two 2131101100 and unit_two 2131101101.
	 */
	public static final int lay_health_test_sign_dlg_container_one = 2131101095;
	public static final int lay_health_test_sign_dlg_container_two = 2131101099;
	public static final int lay_health_test_sign_title_container = 2131101114;
	public static final int lay_homedoc_service_detail_user_title = 2131101176;
	public static final int lay_life_forecast_ques_view1 = 2131101593;
	public static final int lay_life_forecast_ques_view2 = 2131101594;
	/**
	 * The four prompt pop ids are consecutive but declared out of that order. By value: no_life
	 * 2131101603, no_health 2131101604, no_emer 2131101605, no_health_archives 2131101606.
	 */
	public static final int lay_life_main_prompt_pop_no_emer = 2131101605;
	public static final int lay_life_main_prompt_pop_no_health = 2131101604;
	public static final int lay_life_main_prompt_pop_no_health_archives = 2131101606;
	public static final int lay_life_main_prompt_pop_no_life = 2131101603;
	public static final int lay_life_news_detail_main_img_container = 2131101651;
	public static final int lay_life_weather_data_lay = 2131101691;
	public static final int lay_life_weather_indicator_desc = 2131101687;
	/**
	 * The life clock footer ids climb in uneven steps. The foot container is 2131101597, then the
	 * start clock button container 2131101601, pop container 2131101602, anim container
	 * 2131101608, pop content 2131101609 and content one lay 2131101613, up to the start clock
	 * title at 2131101639.
	 */
	public static final int lay_lifeclock_main_foot_container = 2131101597;
	public static final int lay_lifeclock_main_foot_pop_anim_container = 2131101608;
	public static final int lay_lifeclock_main_foot_pop_container = 2131101602;
	public static final int lay_lifeclock_main_foot_pop_content = 2131101609;
	public static final int lay_lifeclock_main_foot_pop_content_one_lay = 2131101613;
	public static final int lay_lifeclock_main_foot_pop_content_there_content = 2131101632;
	public static final int lay_lifeclock_main_start_clock_title = 2131101639;
	public static final int lay_lndetail_title = 2131101648;
	public static final int lay_lnlist_title = 2131101655;
	public static final int lay_mhcare_plan_title = 2131101770;
	public static final int lay_mz_assess = 2131101242;
	public static final int lay_mz_commit_summary = 2131101246;
	public static final int lay_mz_summary = 2131101244;
	public static final int lay_pay_kser_main_title = 2131101832;
	public static final int lay_pay_main_title = 2131101839;
	public static final int lay_send_appointment_title = 2131099797;
	public static final int lay_set_feedback_title = 2131102026;
	public static final int lay_set_personalinformation_doc_server_title = 2131102136;
	public static final int lay_stop_appointment_title = 2131099833;
	public static final int lay_titlelayout_health = 2131100980;
	public static final int lay_verify_auth_code_title = 2131099706;
	public static final int layout_add_homedoc_service = 2131101142;
	public static final int layout_add_other_job_address = 2131099826;
	public static final int layout_body = 2131102470;
	public static final int layout_btn = 2131099736;
	public static final int layout_buttom = 2131100383;
	public static final int layout_clearmsg = 2131102467;
	public static final int layout_emergency_knowledge = 2131101083;
	public static final int layout_footer = 2131102482;
	public static final int layout_footer_attach = 2131102488;
	public static final int layout_go = 2131100821;
	public static final int layout_health_circle = 2131101092;
	public static final int layout_health_record = 2131101089;
	public static final int layout_health_test = 2131101074;
	public static final int layout_isremind = 2131102463;
	public static final int layout_issaved = 2131102465;
	public static final int layout_life_clock = 2131101086;
	public static final int layout_life_forecast_main_category = 2131101551;
	/**
	 * layout_mmsTile (2131101788) is followed by msg_event (2131101789) and layout_mms_content
	 * (2131101791). layout_mms_content_load is 2131101796.
	 */
	public static final int layout_mmsTile = 2131101788;
	public static final int layout_mms_content_load = 2131101796;
	public static final int layout_near_doctor_address = 2131101008;
	public static final int layout_near_doctor_name = 2131101005;
	public static final int layout_near_people_address = 2131101012;
	public static final int layout_other_job_address = 2131099832;
	public static final int layout_progressBar_voiceSend_conv = 2131101936;
	public static final int layout_return = 2131101906;
	public static final int layout_right = 2131099974;
	/**
	 * layout_row1 and layout_row2 are three apart, 2131099841 and 2131099844, with lastMsgDate and
	 * lastMsgTime in between.
	 */
	public static final int layout_row1 = 2131099841;
	public static final int layout_row2 = 2131099844;
	public static final int layout_survival_skills = 2131101080;
	public static final int layout_talkname = 2131102461;
	public static final int layout_timeline = 2131100420;
	public static final int layout_title = 2131101217;
	public static final int layout_upload_qualified = 2131100600;
	public static final int layout_vital_signs = 2131101077;
	public static final int life_fc_prompt_main_title_container = 2131101571;
	public static final int life_forecase_ques_indicate_contianer = 2131101591;
	public static final int life_forecast_main_title_container = 2131101548;
	public static final int life_forecast_ques_chose_container = 2131101586;
	public static final int life_forecast_ques_front_container = 2131101587;
	public static final int life_forecast_ques_next_container = 2131101589;
	public static final int life_forecast_ques_title_container = 2131101584;
	public static final int life_remind_dlg_title = 2131101663;
	public static final int life_remind_infoex_dlg_title = 2131101670;
	public static final int life_remind_infoex_scroll = 2131101671;
	public static final int life_remind_scroll = 2131101664;
	public static final int life_weather_main_title_container = 2131101689;
	public static final int lifeclock_main_title = 2131101595;
	/**
	 * line1 to line6 are not evenly spaced. Their values step by 2, 2, 3, 3 and 7: 2131101259,
	 * 2131101261, 2131101263, 2131101266, 2131101269 and 2131101276. Index arithmetic on them
	 * gives wrong ids.
	 */
	public static final int line1 = 2131101259;
	public static final int line2 = 2131101261;
	public static final int line3 = 2131101263;
	public static final int line4 = 2131101266;
	public static final int line5 = 2131101269;
	public static final int line6 = 2131101276;
	public static final int line_bottom = 2131099742;
	public static final int line_top = 2131099740;
	public static final int line_vertical = 2131100681;
	public static final int line_vertical_2 = 2131100661;
	public static final int line_view = 2131099856;
	public static final int linearLayout1 = 2131101948;
	public static final int linearLayout2 = 2131101944;
	public static final int linearLayout_notice = 2131101031;
	public static final int linearLayout_project = 2131101027;
	public static final int linearLayout_reference = 2131101035;
	public static final int linearLayout_related_disease = 2131100971;
	public static final int linearLayout_related_symptom = 2131100936;
	public static final int linearLayout_syndrome = 2131100938;
	public static final int list = 2131100562;
	public static final int listView = 2131099855;
	public static final int listView2 = 2131099857;
	public static final int list_content = 2131102490;
	public static final int listview = 2131099957;
	public static final int listview_health = 2131100758;
	public static final int listview_label = 2131100457;
	public static final int ll_disease = 2131100768;
	/**
	 * ll_health_consume_0 to _2 are consecutive, 2131101291 to 2131101293, directly after ll_top
	 * at 2131101290.
	 */
	public static final int ll_health_consume_0 = 2131101291;
	public static final int ll_health_consume_1 = 2131101292;
	public static final int ll_health_consume_2 = 2131101293;
	public static final int ll_health_test_health_main_check_status = 2131101104;
	public static final int ll_life_forecast_main_start_clock = 2131101549;
	public static final int ll_record_no_data_tip = 2131100007;
	public static final int ll_record_other_info = 2131100010;
	public static final int ll_returnbnnt = 2131102476;
	public static final int ll_skydocd_info_title_one = 2131102190;
	public static final int ll_skydocd_info_title_two = 2131102192;
	public static final int ll_skyuse_bsearch_top = 2131099948;
	public static final int ll_title_set_btn = 2131102505;
	public static final int ll_top = 2131101290;
	public static final int load_msg_tip = 2131101940;
	public static final int loadingMsgList = 2131102491;
	public static final int lvNames = 2131101041;
	public static final int lv_health_inspection_disease_list = 2131100941;
	public static final int lv_life_clock_weather_list = 2131101700;
	public static final int lv_life_new_list_list = 2131101656;
	public static final int lv_life_remind_list_list = 2131101678;
	public static final int lv_life_safeguard = 2131100974;
	/**
	 * mainRelLayout (2131102410) precedes titleEditText 2131102411 and textEditText 2131102414,
	 * declared further down. mainview (2131099852) is unrelated to mainView above.
	 */
	public static final int mainRelLayout = 2131102410;
	public static final int main_pull_refresh_view = 2131100575;
	public static final int mainview = 2131099852;
	public static final int managebnt = 2131102480;
	public static final int margin = 2131099650;
	public static final int mediacontroller_progress = 2131101741;
	/**
	 * By value the menu ids run menu_earphone 2131102652, menu_speaker 2131102653, menu_clearmsg
	 * 2131102654 and menu_quit 2131102655, which is not the name order used here.
	 */
	public static final int menu_clearmsg = 2131102654;
	public static final int menu_earphone = 2131102652;
	public static final int menu_quit = 2131102655;
	public static final int menu_speaker = 2131102653;
	public static final int message = 2131101813;
	public static final int mobile_detail_invite_btn = 2131101769;
	public static final int msg_event = 2131101789;
	public static final int msg_model_switcher = 2131102483;
	public static final int msg_text = 2131100483;
	public static final int msg_timetip = 2131101809;
	public static final int msgcontent = 2131102486;
	public static final int msgstatus = 2131101807;
	public static final int msgtime = 2131101804;
	public static final int my_calendarview = 2131099720;
	public static final int my_scroll = 2131102221;
	public static final int my_webview = 2131100547;
	public static final int myself_n_ui_album_view = 2131101822;
	public static final int myself_n_ui_collect_view = 2131101823;
	public static final int myself_n_ui_gem = 2131101827;
	public static final int myself_n_ui_get_record_view = 2131101824;
	public static final int myself_n_ui_icon_iv = 2131101817;
	public static final int myself_n_ui_jkb_view = 2131101828;
	public static final int myself_n_ui_pay_record_view = 2131101825;
	public static final int myself_n_ui_personal_data_view = 2131101821;
	public static final int myself_n_ui_role_reg_btn = 2131101820;
	public static final int myself_n_ui_role_tv = 2131101819;
	public static final int myself_n_ui_store_view = 2131101826;
	public static final int name_content = 2131100826;
	public static final int name_time = 2131100864;
	public static final int negativeButton = 2131101816;
	public static final int networkBar = 2131100567;
	public static final int newpwd = 2131100556;
	public static final int next = 2131101739;
	public static final int no_cure = 2131100655;
	public static final int no_data = 2131100025;
	public static final int nopublic = 2131101018;
	public static final int null_content = 2131100663;
	public static final int null_content1 = 2131100664;
	public static final int null_line = 2131100873;
	public static final int null_tv1 = 2131100865;
	public static final int null_tv2 = 2131100871;
	public static final int null_tv3 = 2131100868;
	public static final int null_tv4 = 2131100665;
	public static final int null_tv6 = 2131100683;
	public static final int number = 2131101995;
	public static final int okImageView = 2131102424;
	public static final int op_time = 2131101228;
	public static final int opelayout = 2131102493;
	/**
	 * operation_name and operation_time are consecutive (2131100697, 2131100698). Their _content
	 * forms are two apart at 2131100889 and 2131100891.
	 */
	public static final int operation_name = 2131100697;
	public static final int operation_name_content = 2131100889;
	public static final int operation_time = 2131100698;
	public static final int operation_time_content = 2131100891;
	public static final int order_num = 2131102444;
	public static final int other_job_address_listview = 2131099741;
	public static final int own_name = 2131102002;
	public static final int patient = 2131100883;
	public static final int pause = 2131101737;

	/**
	 * For slots 04 to 06, each skydoc_rlbtn id is followed by the matching rliv and rltv ids. Slot
	 * 04 is 2131102263, 2131102264, 2131102265 and slot 06 ends at 2131102271. The six rltv_msg
	 * ids then continue without gaps from 2131102272 to 2131102277.
	 */
	public static final int skydoc_rlbtn_center = 2131102252;
	public static final int skydoc_rliv_00 = 2131102253;
	public static final int skydoc_rliv_01 = 2131102255;
	public static final int skydoc_rltv_01 = 2131102256;
	public static final int skydoc_rliv_02 = 2131102258;
	public static final int skydoc_rltv_02 = 2131102259;
	public static final int skydoc_rliv_03 = 2131102261;
	public static final int skydoc_rltv_03 = 2131102262;
	public static final int skydoc_rlbtn_04 = 2131102263;
	public static final int skydoc_rliv_04 = 2131102264;
	public static final int skydoc_rltv_04 = 2131102265;
	public static final int skydoc_rlbtn_05 = 2131102266;
	public static final int skydoc_rliv_05 = 2131102267;
	public static final int skydoc_rltv_05 = 2131102268;
	public static final int skydoc_rlbtn_06 = 2131102269;
	public static final int skydoc_rliv_06 = 2131102270;
	public static final int skydoc_rltv_06 = 2131102271;
	public static final int skydoc_rltv_msg_01 = 2131102272;
	public static final int skydoc_rltv_msg_02 = 2131102273;
	public static final int skydoc_rltv_msg_03 = 2131102274;
	public static final int skydoc_rltv_msg_04 = 2131102275;
	public static final int skydoc_rltv_msg_05 = 2131102276;
	public static final int skydoc_rltv_msg_06 = 2131102277;

	/**
	 * The skydocd slots are strict triples. For slot N from 1 to 6, rlbtn is 2131102196 + 3N, rliv
	 * is one more and rltv two more. For slot 03 that gives 2131102205, 2131102206 and 2131102207,
	 * matching the literals. The literals are independent, so this holds only while each one stays
	 * unchanged.
	 */
	public static final int skydocd_rlbtn_center = 2131102197;
	public static final int skydocd_rliv_00 = 2131102198;
	public static final int skydocd_rlbtn_01 = 2131102199;
	public static final int skydocd_rliv_01 = 2131102200;
	public static final int skydocd_rltv_01 = 2131102201;
	public static final int skydocd_rlbtn_02 = 2131102202;
	public static final int skydocd_rliv_02 = 2131102203;
	public static final int skydocd_rltv_02 = 2131102204;
	public static final int skydocd_rlbtn_03 = 2131102205;
	public static final int skydocd_rliv_03 = 2131102206;
	public static final int skydocd_rltv_03 = 2131102207;
	public static final int skydocd_rlbtn_04 = 2131102208;
	public static final int skydocd_rliv_04 = 2131102209;
	public static final int skydocd_rltv_04 = 2131102210;
	public static final int skydocd_rlbtn_05 = 2131102211;
	public static final int skydocd_rliv_05 = 2131102212;
	public static final int skydocd_rltv_05 = 2131102213;
	public static final int skydocd_rlbtn_06 = 2131102214;
	public static final int skydocd_rliv_06 = 2131102215;
	public static final int skydocd_rltv_06 = 2131102216;
	public static final int skydocmain = 2131102237;

	/**
	 * The skyuse slots follow the same triple layout from 2131102362. For slot N, rlbtn is
	 * 2131102359 + 3N, so slot 06 gives 2131102377, 2131102378 and 2131102379. The msg ids follow
	 * at 2131102380 to 2131102385, while skyusemain sits apart at 2131102345.
	 */
	public static final int skyusemain = 2131102345;
	public static final int skyuse_rlbtn_center = 2131102360;
	public static final int skyuse_rlac_center = 2131102361;
	public static final int skyuse_rlbtn_01 = 2131102362;
	public static final int skyuse_rliv_01 = 2131102363;
	public static final int skyuse_rltv_01 = 2131102364;
	public static final int skyuse_rlbtn_02 = 2131102365;
	public static final int skyuse_rliv_02 = 2131102366;
	public static final int skyuse_rltv_02 = 2131102367;
	public static final int skyuse_rlbtn_03 = 2131102368;
	public static final int skyuse_rliv_03 = 2131102369;
	public static final int skyuse_rltv_03 = 2131102370;
	public static final int skyuse_rlbtn_04 = 2131102371;
	public static final int skyuse_rliv_04 = 2131102372;
	public static final int skyuse_rltv_04 = 2131102373;
	public static final int skyuse_rlbtn_05 = 2131102374;
	public static final int skyuse_rliv_05 = 2131102375;
	public static final int skyuse_rltv_05 = 2131102376;
	public static final int skyuse_rlbtn_06 = 2131102377;
	public static final int skyuse_rliv_06 = 2131102378;
	public static final int skyuse_rltv_06 = 2131102379;
	public static final int skyuse_rltv_msg_01 = 2131102380;
	public static final int skyuse_rltv_msg_02 = 2131102381;
	public static final int skyuse_rltv_msg_03 = 2131102382;
	public static final int skyuse_rltv_msg_04 = 2131102383;
	public static final int skyuse_rltv_msg_05 = 2131102384;
	public static final int skyuse_rltv_msg_06 = 2131102385;

	/**
	 * testlayout is 2131102074 and is unrelated by value to the ids around it.
	 */
	public static final int testlayout = 2131102074;
	
	/**
	 * 个人信息
	 */
	public final static int trPhoto = 2131102097;
	/**
	 * These use the modifier order final static instead of static final. Java treats both alike,
	 * so the fields are the same compile-time constants.
	 */
	public final static int trSex = 2131102103;
	public final static int tvSex = 2131102105;
	public final static int trBooldType = 2131102106;
	public final static int tvBooldType = 2131102107;
	public final static int trBirthday = 2131102108;
	public final static int tvBirthday = 2131102110;
	public final static int trLocalHome = 2131102111;
	public final static int tvLocalHome = 2131102112;
	public final static int trNowHome = 2131102113;
	public final static int tvNowHome = 2131102114;
	public final static int trHospital = 2131102115;
	public final static int tvHospital = 2131102117;
	public final static int trDepartment = 2131102118;
	public final static int tvDepartment = 2131102120;
	public final static int trJob = 2131102121;
	public final static int tvJob = 2131102123;
	public final static int trGoodAt = 2131102124;
	public final static int tvGoodAt = 2131102125;
	public final static int trDocServer = 2131102126;
	public final static int tvDocServer = 2131102127;
	public final static int trCertification = 2131102128;
	public final static int tvCertification = 2131102129;
	public final static int trName = 2131102100;
	public final static int tvShowName = 2131102102;
	/**
	 * Each essential info label sits by value between its row id and its value id. Name is
	 * 2131102100, 2131102101, 2131102102. Sex is 2131102103, 2131102104, 2131102105. The same tr,
	 * label, tv pattern holds for Birthday, Hospital, Department and Job.
	 */
	public final static int tv_essential_info_1 = 2131102101;
	public final static int tv_essential_info_2 = 2131102104;
	public final static int tv_essential_info_3 = 2131102109;
	public final static int tv_essential_info_4 = 2131102116;
	public final static int tv_essential_info_5 = 2131102119;
	public final static int tv_essential_info_6 = 2131102122;
	public final static int tvFontSize = 2131102050;
	public final static int tvUseReceiverPlayVoice = 2131102048;
	public final static int tvNewMessageRemindVoice = 2131102063;
	/**
	 * tvDescSelector1 to 4 (2131099669 to 2131099672), titlelayout (2131099673) and
	 * tvShowResgisterProtocolText_1 to 4 (2131099674 to 2131099677) form one unbroken run. It
	 * starts at lay_desc_select_doc_title, 2131099668.
	 */
	public final static int tvDescSelector1 = 2131099669;
	public final static int tvDescSelector2 = 2131099670;
	public final static int tvDescSelector3 = 2131099671;
	public final static int tvDescSelector4 = 2131099672;
	public final static int tvShowResgisterProtocolText_1 = 2131099674;
	public final static int tvShowResgisterProtocolText_2 = 2131099675;
	public final static int tvShowResgisterProtocolText_3 = 2131099676;
	public final static int tvShowResgisterProtocolText_4 = 2131099677;
	/**
	 * The meditation titles interleave with the life clock ids by value. titleBreathMeditation is
	 * 2131101538, titleCycleOf 2131101539, titleCandle 2131101540, then lifeClockMuseImage and
	 * lifeClockMuseText, then titleDanceMeditation 2131101543, titleMuse 2131101544, lifeClockList
	 * 2131101545, titleSleep 2131101546 and titleYoGaMeditation 2131101547.
	 */
	public final static int titleBreathMeditation = 2131101538;
	public final static int titleCandle = 2131101540;
	public final static int titleCycleOf = 2131101539;
	public final static int titleDanceMeditation = 2131101543;
	public final static int titleMuse = 2131101544;
	public final static int titleSleep = 2131101546;
	public final static int titleYoGaMeditation = 2131101547;
	public final static int titleFontSize = 2131102051;
	public final static int titleNewMessageToRemind = 2131102055;
	public final static int space_btn_1 = 2131099762;
	public final static int space_btn_2 = 2131099766;
	public final static int textGroup = 2131100952;
	public final static int textChild = 2131100950;
	/**
	 * The about and feedback ids are close: titleAboutYiXin 2131102022, tvVersionNumber
	 * 2131102023, tvAboutYiXinDec 2131102024. lay_set_feedback_title is 2131102026 and tvFeedBack
	 * 2131102027.
	 */
	public final static int tvVersionNumber = 2131102023;
	public final static int tvAboutYiXinDec = 2131102024;
	public final static int tvFeedBack = 2131102027;
	public final static int titleAboutYiXin = 2131102022;
	public final static int titleGeneral = 2131102044;
	public final static int textView1 = 2131100548;
	public final static int textView2 = 2131100549;
	public final static int titlePrivacy = 2131102081;
	public final static int trChangePWD = 2131102078;
	public final static int trBindingEmail = 2131102079;
	public final static int tvBindingEmail = 2131102080;
	public final static int tv_auth_notification = 2131102095;
	public final static int titleBindingEmail = 2131102084;
	public final static int titleChangePWD = 2131102089;
	public final static int titleMyAccount = 2131102077;
	public final static int titlePersonalInformation = 2131102093;
	public final static int titlePrimissionAddFriend = 2131102160;
	public final static int titleTrueName = 2131102158;
	/**
	 * tag1 to tag4 are consecutive, 2131099967 to 2131099970. tag5, declared much later, is
	 * 2131100903 and does not continue that sequence.
	 */
	public final static int tag1 = 2131099967;
	public final static int tag2 = 2131099968;
	public final static int tag3 = 2131099969;
	public final static int tag4 = 2131099970;
	public final static int take_photo = 2131100287;
	public final static int top_line = 2131100542;
	public final static int textView_percent_voiceSend_conv = 2131101937;
	public final static int textView_remainingTime_voiceSend_conv = 2131101939;
	/**
	 * The tag bar ids form a run of five from 2131099996 to 2131100000: layout, left, middle1,
	 * middle2, right. tag_select_cb and tag_name_tv sit elsewhere at 2131102020 and 2131102021.
	 */
	public static final int tag_select_cb = 2131102020;
	public static final int tag_name_tv = 2131102021;
	public static final int tag_bar_layout = 2131099996;
	public static final int tag_bar_left_btn = 2131099997;
	public static final int tag_bar_middle1_btn = 2131099998;
	public static final int tag_bar_middle2_btn = 2131099999;
	public static final int tag_bar_right_btn = 2131100000;
	public static final int titlelayout = 2131099673;
	public final static int title_list = 2131100271;
	public final static int titlelayout_rl_title = 2131101942;
	public final static int title_lc_remind_container = 2131101676;
	public final static int title_layout_user_main = 2131102567;

	/**
	 * The titlelayout_ constants are separate ids for separate screens, from titlelayout_skydocd
	 * 2131100015 to titlelayout_userexpertserver 2131102634, with no order among them.
	 */
	public static final int titlelayout_skydocd = 2131100015;
	public static final int titlelayout_healthdocserver = 2131100772;
	public static final int titlelayout_discovery = 2131100210;
	public static final int titlelayout_userexpertserver = 2131102634;

	public final static int tv_has_kb = 2131100095;

	public static final int titlelayout_hcircle = 2131100744;

	public static final int tv_department_and_title = 2131100107;

	/**
	 * From slidingmenumain to the end, constants are again listed by name, so values jump.
	 * slidingmenumain is 2131102432 and the next, sn_device_added, is 2131100120.
	 */
	public static final int slidingmenumain = 2131102432;
	public static final int sn_device_added = 2131100120;
	public static final int special_service_name = 2131102629;
	public static final int sr_item_bt = 2131100035;
	public static final int sr_item_iv = 2131100031;
	public static final int sr_tv = 2131100036;
	public static final int srvice_num = 2131102443;
	public static final int st_tv_distance = 2131100033;
	public static final int st_tv_goodat = 2131100034;
	public static final int st_tv_name = 2131100032;
	public static final int stage = 2131100615;
	public static final int start_layout = 2131100069;
	public static final int start_per = 2131100070;
	public static final int stop_button = 2131100372;
	public static final int stop_layout = 2131100371;
	public static final int submit = 2131100617;
	public static final int supported_device_gridview = 2131100195;
	public static final int supported_device_title = 2131100192;
	public static final int susm_line1 = 2131102398;
	public static final int susm_line2 = 2131102403;
	public static final int switchbutton = 2131100399;
	public static final int switchbutton_emergency_knowledge = 2131101085;
	public static final int switchbutton_survival_skills = 2131101082;
	public static final int symptom_describe = 2131100688;
	public static final int symptom_describe_context = 2131100872;
	public static final int symptom_describe_linear = 2131100870;
	public static final int sys_activity_img = 2131102457;
	public static final int sys_activity_title = 2131102458;
	/**
	 * systolic_pressure (2131100162) falls by value between measure_date_short (2131100160) and
	 * measure_date_long (2131100165), declared far above.
	 */
	public static final int systolic_pressure = 2131100162;
	public static final int tag = 2131102317;
	public static final int tag5 = 2131100903;
	public static final int talk_content_list = 2131099848;
	public static final int talkname = 2131100038;
	public static final int talkname_tip = 2131102462;
	public static final int tempId = 2131102099;
	public static final int text = 2131102436;
	/**
	 * textCounterTextView (2131102416) is two above textEditText (2131102414), and titleEditText
	 * is 2131102411.
	 */
	public static final int textCounterTextView = 2131102416;
	public static final int textEditText = 2131102414;
	public static final int textView = 2131101452;
	public static final int text_am = 2131099714;
	public static final int text_middle = 2131102510;
	public static final int text_pm = 2131099716;
	public static final int text_view_str = 2131100072;
	public static final int textpanel = 2131102485;
	public static final int textview = 2131101979;
	public static final int time = 2131100224;
	public static final int timePicker1 = 2131102030;
	public static final int time_current = 2131101740;
	public static final int timeline_layout = 2131100421;
	public static final int tip = 2131101933;
	public static final int tipTextView = 2131101920;
	public static final int tip_receivemsg = 2131102492;
	public static final int title = 2131100137;
	public static final int titleEditText = 2131102411;
	public static final int titleGoodAt = 2131102148;
	public static final int titleHospital = 2131102155;
	public static final int titleLayout = 2131100404;
	public static final int titleLocalHome = 2131102150;
	public static final int titleNowHome = 2131102152;
	public static final int title_bar = 2131100139;
	public static final int title_emergency_card_describe = 2131100774;
	public static final int title_emergency_knowledge_detail = 2131101048;
	public static final int title_emergency_knowledge_main = 2131101049;
	public static final int title_firstaid_guide_main = 2131100550;
	public static final int title_homedoc_doc_service_list = 2131101141;
	public static final int title_homedoc_expertgroup = 2131101145;
	public static final int title_layout = 2131101150;
	public static final int title_layout_bsearch_homedoc_service = 2131101981;
	/**
	 * title_layout_bsearch_r (2131099947) is one below ll_skyuse_bsearch_top (2131099948).
	 */
	public static final int title_layout_bsearch_r = 2131099947;
	public static final int title_layout_consu_manager = 2131100020;
	public static final int title_layout_consu_new = 2131100028;
	public static final int title_layout_consu_todocf = 2131100023;
	public static final int title_layout_expert_group = 2131100343;
	public static final int title_layout_expert_group_service = 2131100345;
	public static final int title_layout_findplace = 2131101988;
	public static final int title_layout_manager = 2131101139;
	public static final int title_layout_record = 2131100004;
	public static final int title_layout_service_detail = 2131100463;
	public static final int title_msg_tv = 2131102512;
	public static final int title_other_btn = 2131102508;
	public static final int title_other_info = 2131102132;
	public static final int title_set_btn = 2131102507;
	public static final int title_set_line_btn = 2131102506;
	public static final int titlelayout_add_friends = 2131100701;
	public static final int titlelayout_choose_department = 2131099853;
	public static final int titlelayout_health = 2131100757;
	public static final int titlelayout_medical_care_user_main_nui = 2131101743;
	public static final int titlelayout_sky_finance = 2131102325;
	public static final int titlelayout_skydoc = 2131102238;
	public static final int titlelayout_skydoc_office = 2131102282;
	public static final int titlelayout_skyuse = 2131102320;
	public static final int titlelayout_skyuse_search = 2131102394;
	public static final int titlelayout_webview = 2131102408;
	public static final int todocf_pager_lv = 2131100026;
	public static final int total_earning = 2131100368;
	public static final int total_lay = 2131101999;
	public static final int tou_tiao_layout = 2131100291;
	public static final int tv = 2131100486;
	public static final int tvContribution = 2131100290;
	public static final int tvRegisterProtocol = 2131101953;
	public static final int tvTitle = 2131099919;
	public static final int tv_1 = 2131102454;
	public static final int tv_2 = 2131102455;
	public static final int tv_add_other_job_address = 2131099827;
	public static final int tv_address = 2131099801;
	public static final int tv_age = 2131101346;
	public static final int tv_age_duration = 2131101046;
	public static final int tv_apply_schedule_tip = 2131102429;
	public static final int tv_appointment_address_detail = 2131099805;
	public static final int tv_appointment_address_district = 2131099803;
	public static final int tv_appointment_address_hospital = 2131099804;
	public static final int tv_appointment_doc_name = 2131099777;
	/**
	 * Each price title sits one below its value: tv_appointment_self_price_title 2131099807 with
	 * self_price 2131099808, and hospital_price_title 2131099810 with hospital_price 2131099811.
	 * tv_appointment_price_unit 2131099816 precedes tv_appointment_price 2131099817.
	 */
	public static final int tv_appointment_hospital_price = 2131099811;
	public static final int tv_appointment_hospital_price_title = 2131099810;
	public static final int tv_appointment_place_detail = 2131099782;
	public static final int tv_appointment_place_district = 2131099780;
	public static final int tv_appointment_place_hospital = 2131099781;
	public static final int tv_appointment_price = 2131099817;
	public static final int tv_appointment_price_unit = 2131099816;
	public static final int tv_appointment_reason = 2131099783;
	public static final int tv_appointment_self_price = 2131099808;
	public static final int tv_appointment_self_price_title = 2131099807;
	public static final int tv_appointment_time = 2131099739;
	public static final int tv_appointment_time_title = 2131099799;
	public static final int tv_appointment_user_name = 2131099744;
	public static final int tv_assess_info = 2131101243;
	public static final int tv_auth_code = 2131099787;
	public static final int tv_auth_code_tip = 2131099788;
	public static final int tv_bg_top = 2131100327;
	public static final int tv_cancle_order = 2131100430;
	public static final int tv_catalouge = 2131100545;
	public static final int tv_check_describe = 2131100909;
	public static final int tv_check_describe_title = 2131100908;
	public static final int tv_check_health_archives = 2131099770;
	public static final int tv_check_method_title = 2131100910;
	public static final int tv_chinese_medicine = 2131100923;
	public static final int tv_clinical_situation = 2131100934;
	public static final int tv_comment_content = 2131100427;
	public static final int tv_content = 2131100088;
	public static final int tv_content_info = 2131101241;
	public static final int tv_department = 2131101010;
	public static final int tv_desc1 = 2131101355;
	public static final int tv_desc2 = 2131101356;
	public static final int tv_description = 2131101047;
	public static final int tv_detail_job_address = 2131099752;
	public static final int tv_detailed_diagnose = 2131100959;
	public static final int tv_disease_depart = 2131100932;
	public static final int tv_disease_describe = 2131100919;
	public static final int tv_disease_describe_title = 2131100918;
	/**
	 * tv_disease_inspection_detail_1 to _6 are consecutive, 2131100761 to 2131100766. Here
	 * detail_N equals 2131100760 + N, but only because each literal happens to follow the last.
	 */
	public static final int tv_disease_inspection_detail_1 = 2131100761;
	public static final int tv_disease_inspection_detail_2 = 2131100762;
	public static final int tv_disease_inspection_detail_3 = 2131100763;
	public static final int tv_disease_inspection_detail_4 = 2131100764;
	public static final int tv_disease_inspection_detail_5 = 2131100765;
	public static final int tv_disease_inspection_detail_6 = 2131100766;
	public static final int tv_disease_name = 2131100769;
	public static final int tv_disease_oneself_test = 2131101761;
	public static final int tv_disease_part = 2131100930;
	public static final int tv_disease_pathology = 2131100915;
	public static final int tv_disease_summary = 2131100771;
	public static final int tv_disease_type = 2131100770;
	public static final int tv_district = 2131102156;
	public static final int tv_doc_appointment_create_time = 2131099745;
	public static final int tv_doc_appointment_place_detail = 2131099749;
	public static final int tv_doc_appointment_place_district = 2131099773;
	public static final int tv_doc_appointment_place_hospital = 2131099748;
	public static final int tv_doc_appointment_reason = 2131099750;
	public static final int tv_doc_appointment_time = 2131099746;
	public static final int tv_doc_certifi_description = 2131101890;
	public static final int tv_doc_certifi_employee_name = 2131101880;
	public static final int tv_doc_certifi_notify_1 = 2131101892;
	public static final int tv_doc_certifi_notify_2 = 2131101893;
	public static final int tv_doc_certifi_notify_3 = 2131101894;
	public static final int tv_doc_certifi_practice_name = 2131101874;
	public static final int tv_doc_name = 2131100106;
	public static final int tv_doc_server_input_info = 2131102147;
	public static final int tv_doctor_department = 2131102389;
	public static final int tv_doctor_hospital = 2131102390;
	public static final int tv_doctor_info_department = 2131099728;
	public static final int tv_doctor_info_hospital = 2131099730;
	public static final int tv_doctor_info_name = 2131099725;
	public static final int tv_doctor_info_opt = 2131099726;
	public static final int tv_doctor_info_title = 2131099729;
	public static final int tv_doctor_jobtitle = 2131102176;
	public static final int tv_doctor_name = 2131101455;
	public static final int tv_favo_item_footview = 2131100539;
	public static final int tv_first_job_address = 2131099830;
	public static final int tv_first_job_address_hospital = 2131099831;
	public static final int tv_food_therapy = 2131100925;
	public static final int tv_friends_doctor = 2131100715;
	public static final int tv_gender = 2131101347;
	public static final int tv_gender_and_age = 2131101306;
	public static final int tv_good_evaluate = 2131100424;
	public static final int tv_good_evaluation_num = 2131099977;
	public static final int tv_goods_name = 2131101350;
	public static final int tv_guide_top = 2131100584;
	public static final int tv_have_no_data = 2131100905;
	public static final int tv_have_no_pic_1 = 2131101875;
	public static final int tv_have_no_pic_2 = 2131101881;
	public static final int tv_have_no_pic_3 = 2131101886;
	public static final int tv_health_circle_num_of_people = 2131101094;
	public static final int tv_health_deputy = 2131101320;
	public static final int tv_health_emergency_card_describe = 2131100775;
	public static final int tv_health_emergency_card_reminder = 2131100776;
	public static final int tv_health_emergency_knowledge_title = 2131100822;
	public static final int tv_health_index_score = 2131101073;
	public static final int tv_health_physical_target_name = 2131101039;
	public static final int tv_health_plan_desc = 2131101325;
	public static final int tv_health_plan_title = 2131101324;
	public static final int tv_health_record_degree = 2131101091;
	public static final int tv_health_safeguard_description = 2131100973;
	public static final int tv_health_season_description = 2131101055;
	public static final int tv_health_service_time = 2131101319;
	/**
	 * Each score hint is one below its value: the health main hint is 2131101106 and its value
	 * 2131101107. The mainex hint, value and postfix run 2131101127 to 2131101129, with the final
	 * prompt at 2131101130.
	 */
	public static final int tv_health_test_health_main_score_value = 2131101107;
	public static final int tv_health_test_health_main_score_value_hint = 2131101106;
	public static final int tv_health_test_mainex_final_prompt_info = 2131101130;
	public static final int tv_health_test_mainex_score_value = 2131101128;
	public static final int tv_health_test_mainex_score_value_hint = 2131101127;
	public static final int tv_health_test_mainex_score_value_postfix = 2131101129;
	/**
	 * The sign value ids are not one block. sphygmus 2131101118, blood_pressure 2131101119 and
	 * weight_ratio 2131101120 form one group, and blood_sugar, blood_fat_tc and blood_fat_tg form
	 * another at 2131101123 to 2131101125.
	 */
	public static final int tv_health_test_sign_blood_fat_tc = 2131101124;
	public static final int tv_health_test_sign_blood_fat_tg = 2131101125;
	public static final int tv_health_test_sign_blood_pressure = 2131101119;
	public static final int tv_health_test_sign_blood_sugar = 2131101123;
	public static final int tv_health_test_sign_dlg_name_one = 2131101096;
	public static final int tv_health_test_sign_dlg_name_two = 2131101100;
	public static final int tv_health_test_sign_dlg_unit_one = 2131101097;
	public static final int tv_health_test_sign_dlg_unit_two = 2131101101;
	public static final int tv_health_test_sign_sphygmus = 2131101118;
	public static final int tv_health_test_sign_weight_ratio = 2131101120;
	public static final int tv_health_trustship_desc = 2131101330;
	public static final int tv_health_trustship_title = 2131101329;
	/**
	 * The homedoc service ids are consecutive, with the value order matching name order only by
	 * chance. has_buy is 2131101186, name 2131101187, type 2131101188 and price 2131101189.
	 */
	public static final int tv_homedoc_has_buy = 2131101186;
	public static final int tv_homedoc_service_name = 2131101187;
	public static final int tv_homedoc_service_price = 2131101189;
	public static final int tv_homedoc_service_type = 2131101188;
	public static final int tv_hosname = 2131100108;
	public static final int tv_hospital = 2131101011;
	public static final int tv_hospital_price = 2131099785;
	public static final int tv_identification_method = 2131100913;
	public static final int tv_identification_method_title = 2131100912;
	public static final int tv_info = 2131101229;
	public static final int tv_inspection_of_department = 2131101760;
	public static final int tv_inspection_parts_of_body = 2131101759;
	public static final int tv_job_address_appointment_price = 2131099753;
	public static final int tv_job_address_hospital = 2131099751;
	public static final int tv_jobplace_detail = 2131099732;
	public static final int tv_jobplace_hospital = 2131099731;
	public static final int tv_k_service_level = 2131101336;
	public static final int tv_kb_discount = 2131102550;
	public static final int tv_keywords = 2131102627;
	public static final int tv_ks_modfiy_content = 2131101469;
	public static final int tv_ks_modfiy_time = 2131101468;
	/**
	 * The footer pop content ids for city and air quality are three apart, 2131101616 and
	 * 2131101619, both above lay_lifeclock_main_foot_pop_content_one_lay at 2131101613.
	 */
	public static final int tv_lc_main_foot_pop_content_one_aqi = 2131101619;
	public static final int tv_lc_main_foot_pop_content_one_city = 2131101616;
}
