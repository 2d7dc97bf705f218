package com.zaldavia.yixin.android;

/**
 * Holds the view id constants that the rest of the app uses to find views, for example through
 * findViewById. Every field is a compile-time constant, so javac copies the value into each class
 * that reads it. If a number here changes and those classes are not recompiled, they keep the old
 * id. Each value must also equal the id that the compiled resource table gives the same name;
 * otherwise a lookup finds a different view or returns null.
 */
public final class R$id {
	/**
	 * Values follow Android's 0xPPTTEEEE resource id layout: a package byte, a type byte, then the
	 * entry index. For example, 2131101492 = 0x7F060734, which is package 0x7F, type 0x06 and
	 * entry 0x734 (1844).
	 */
	public static final int ksm_set_gridview = 2131101492;

	public static final int ksm_slayout1_1 = 2131101476;
	public static final int ksm_sq7_gridview = 2131101478;
	
	/**
	 * Within this group the values do not follow the declaration order: the tv id (2131101483) is
	 * lowest and bntb (2131101485) is highest. Nothing should assume that declaration order
	 * matches id order.
	 */
	public static final int ksm_sq_1_2_bntb = 2131101485;
	public static final int ksm_sq_1_2_btn = 2131101484;
	public static final int ksm_sq_1_2_tv = 2131101483;
	
	public static final int ksm_webview1_1 = 2131101475;
	

	/**
	 * The bare name layout is an ordinary field of this class holding one view id; it is unrelated
	 * to any layout resources.
	 */
	public static final int layout = 2131100016;
	public static final int layout_all = 2131100363;

	/**
	 * Code looks up each field by this exact spelling, and the spelling must match the id name in
	 * the resource files that produce the value. Renaming the field alone breaks every reference
	 * to it.
	 */
	public static final int lyaout_all_2 = 2131100377;
	
	/**
	 * Used under this exact name, like every field here. A corrected spelling would be a
	 * different, undeclared field.
	 */
	public static final int llayou = 2131100086;
	public static final int lable = 2131102311;
	/**
	 * 2131099648 = 0x7F060000 is entry 0 and the lowest value in this class. Every other id here
	 * is that base plus its entry index: margin is base + 2 and manualOnly is base + 9.
	 */
	public static final int left = 2131099648;
	public static final int line = 2131100068;
	public static final int layAddFamilyDoctor = 2131102165;
	public static final int lan_mu_layout = 2131100281;
	
	/**
	 * Fields are ordered neither by name nor by value. All of them are constants, so declaration
	 * order has no effect and a new id can go anywhere in the class.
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
	 * mainView and mainview further down are separate fields with different values (2131099686 and
	 * 2131099852). Java names are case-sensitive, so the exact case decides which view is found.
	 */
	public static final int mainView = 2131099686;
	public static final int note = 2131100565;
	/**
	 * name and name_content (2131100826) are separate ids. A lookup with name only finds the view
	 * that carries exactly that id.
	 */
	public static final int name = 2131099690;
	public static final int layout_docauth = 2131102094;
	public static final int layout_user_evalute_title = 2131100011;
	public static final int lay_create_ll = 2131100060;
	public static final int lay_health_permission_settings_title = 2131101015;
	public static final int lay_shouxi_rl = 2131100061;
	public static final int lay_content_view1 = 2131100048;
	public static final int lay_content_view2 = 2131100049;
	public static final int ll_guide_top = 2131100582;
	
	public static final int left_lv = 2131100302;
	public static final int layout_go_to_doctor_homepage = 2131099722;
	public static final int layout_select_btn = 2131099733;
	public static final int left_button = 2131100207;
	
	public static final int myAlbum = 2131102083;
	public static final int myAccount = 2131102066;
	public static final int myFavorite = 2131102082;
	public static final int mobile_contacts_linear = 2131100704;
	public static final int money = 2131099692;
	public static final int my_Doctor_choose = 2131101065;
	public static final int my_Healthycircle = 2131101064;
	public static final int my_no_members = 2131101069;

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
	public static final int lay_health_body_check_project_title = 2131100619;
	public static final int newmsgtip = 2131101803;
	//我的订单
	public static final int my_order = 2131102449;
	public static final int my_order_iocn = 2131102450;
	//我的收益
	public static final int my_earning = 2131102453;

	
	/**
	 * lineTop and line_top (2131099740) are distinct ids, and so are lineBottom and line_bottom
	 * (2131099742). The underscore form and the camel-case form cannot be swapped.
	 */
	public static final int lineTop = 2131101534;
	public static final int lineBottom = 2131101535;
	public static final int left_listview = 2131100336;
	public static final int ok_button = 2131100294;
	public static final int left_listview_lay = 2131100335;
	/**
	 * layout1 and layout_1 (2131102437) are two distinct ids; only the underscore separates the
	 * names.
	 */
	public static final int layout1 = 2131100309;

	public static final int layout_center = 2131099723;
	public static final int linearlayout0 = 2131099724;
	/**
	 * This is not the same field as linearLayout1 further down (2131101948 versus 2131099727).
	 * Only the capital L tells them apart.
	 */
	public static final int linearlayout1 = 2131099727;
	public static final int linearlayout_am = 2131099713;
	   
	/**
	 * lv is a separate id from lvNames and the other lv_ fields. Each prefix shares nothing beyond
	 * the letters.
	 */
	public static final int lv = 2131100434;
	public static final int lv_health_preserve = 2131101050;
	public static final int openote = 2131100566;	
	public static final int layout_l = 2131100054;

	public static final int null_text1 = 2131100668;

	public static final int layFontSize = 2131102049;
	public static final int layUseReceiverPlayVoice = 2131102046;
	public static final int layNewMessageToRemind = 2131102045;
	//My Doctor
	public static final int my_scrollview = 2131100576;
	public static final int lay_select_mydoctors_title = 2131101990;
	public static final int no_use_evaluation = 2131100465;
	
	public static final int my_name = 2131101063;
	public static final int lay_yixin_store_title = 2131102647;
	public static final int lay_talk_main_title = 2131102494;
	public static final int lay_yixin_web_title = 2131102650;
	
	public static final int layout_top = 2131100470;
	
	public static final int lay_tags = 2131101140;
	public static final int linearLayout_nutrition_programs = 2131101771;
	public static final int linearLayout_sport_programs = 2131101776;
	public static final int linearLayout_mental_programs = 2131101780;
	public static final int linearLayout_social_adaptation_programs = 2131101784;
	public static final int layout_add = 2131102520;
	public static final int lv_susm_history_list = 2131102404;
	public static final int ll_skyuse_search_top = 2131102395;
	public static final int layout_1 = 2131102437;
	public static final int ll_susm_container = 2131102399;
	public static final int ll_susm_btn_name = 2131102400;
	public static final int layout_opt_btn = 2131100429; 
	
	public static final int ll_susm_btn_area = 2131102401;
	public static final int ll_susm_btn_hos_name = 2131102402;
	
	public static final int open_or_close_btn = 2131102016;
	
	public static final int openstatus = 2131100559;
	public static final int ll = 2131101149;
	public static final int loadingbar = 2131100571;
	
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
	
	public static final int myself_n_ui_name_tv = 2131101818;
	public static final int layout_mms_content = 2131101791;

	public static final int no_patient = 2131100650;
	
	public static final int layout_pop = 2131099922;
	
	public static final int layout_part=2131100946;
	public static final int layout_symptom=2131100948;
	public static final int layout_department=2131100947;
	public static final int layout_disease=2131100949;
	
	public static final int line_log_out=2131101707;
	public static final int layout_service_info=2131100415;
	
	public static final int layout_recordingroot=2131101932;
	
	public static final int moblie_layout = 2131102433;
	public static final int min = 2131102500;
	
	public static final int lifeClockMuseImage = 2131101541;
	public static final int lifeClockMuseText = 2131101542;
	public static final int lifeClockList = 2131101545;
	
	public static final int ll_contribution = 2131100288;
	
	public static final int ll_bntreturn = 2131102501;
	public static final int logout = 2131102468;
	public static final int ll_recommend_goods = 2131101272;
	public static final int ll_plan_end_date = 2131101274;
	public static final int ll_bottom_btn = 2131101278;
	public static final int ll_selected_goods = 2131101312;
	public static final int ll_show_and_hide = 2131101308;
	public static final int lv_goods= 2131101303;
	public static final int linearLayout01 = 2131101451;
	public static final int layout_sdcl_flag = 2131101453;
	public static final int linelayout_jobplace = 2131101856;
	
	public static final int my_list_view = 2131102621;
	
	public static final int mobile_detail_mobile = 2131101767;
	public static final int mobile_detail_prompt = 2131101768;
	public static final int mobile_detail_username = 2131101766;
	
	public static final int ll_auth_code=2131099796;

	public static final int layout_yao = 2131102537;
	public static final int not_jiu_yi = 2131102535;
	
	public static final int list_view_context = 2131101998;
	
	public static final int ll_personal_detail_doc_server = 2131101862;
	public static final int ll_personal_detail_doc_certification = 2131101864;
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
	 * my_consult_button and other_consult_button are adjacent entries (2131102522 and 2131102523)
	 * but stand for separate buttons.
	 */
	public static final int my_consult_button = 2131102522;// 我的咨询中的咨询按钮
	public static final int other_consult_button = 2131102523;// 添加其他咨询按钮
	public static final int myself_age_layout = 2131102524;
	
	
// 评价
	public static final int lv_server_evaluate = 2131102556;
	
	public static final int ll_skydocd_info_title=2131102187;
	public static final int layout_upload_avatar=2131100597;
	
	public static final int paym_btn_1 = 2131101843;

	public static final int lastMsgContent = 2131099847;
	public static final int lastMsgDate = 2131099842;
	public static final int lastMsgTime = 2131099843;
	public static final int layAcceptNewMessage = 2131102056;
	public static final int layNewMessageVoice = 2131102062;
	public static final int layPermissionAddFriend = 2131102167;
	public static final int layPermissionCheckArchives = 2131102168;
	public static final int layPermissionReciveHelp = 2131100398;
	public static final int layRecommendContractFriend = 2131102163;
	public static final int laySetVibration = 2131102060;
	public static final int laySetVoice = 2131102058;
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
	public static final int lay_health_preserve_list_main_title = 2131100939;
	public static final int lay_health_preserve_organ_main_title = 2131101051;
	public static final int lay_health_preserve_season_list_title = 2131101053;
	public static final int lay_health_preserve_season_main_title = 2131101054;
	public static final int lay_health_preserve_time_main_title = 2131101061;
	public static final int lay_health_test_health_main_title_container = 2131101103;
	public static final int lay_health_test_mainex_title_container = 2131101126;
	public static final int lay_health_test_sign_dlg_container_one = 2131101095;
	public static final int lay_health_test_sign_dlg_container_two = 2131101099;
	public static final int lay_health_test_sign_title_container = 2131101114;
	public static final int lay_homedoc_service_detail_user_title = 2131101176;
	public static final int lay_life_forecast_ques_view1 = 2131101593;
	public static final int lay_life_forecast_ques_view2 = 2131101594;
	public static final int lay_life_main_prompt_pop_no_emer = 2131101605;
	public static final int lay_life_main_prompt_pop_no_health = 2131101604;
	public static final int lay_life_main_prompt_pop_no_health_archives = 2131101606;
	public static final int lay_life_main_prompt_pop_no_life = 2131101603;
	public static final int lay_life_news_detail_main_img_container = 2131101651;
	public static final int lay_life_weather_data_lay = 2131101691;
	public static final int lay_life_weather_indicator_desc = 2131101687;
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
	public static final int layout_mmsTile = 2131101788;
	public static final int layout_mms_content_load = 2131101796;
	public static final int layout_near_doctor_address = 2131101008;
	public static final int layout_near_doctor_name = 2131101005;
	public static final int layout_near_people_address = 2131101012;
	public static final int layout_other_job_address = 2131099832;
	public static final int layout_progressBar_voiceSend_conv = 2131101936;
	public static final int layout_return = 2131101906;
	public static final int layout_right = 2131099974;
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
	 * line1 to line6 are not evenly spaced (1259, 1261, 1263, 1266, 1269, 1276 above 2131100000).
	 * An index cannot be added to line1 to reach the others, so refer to each one by name.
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
	/**
	 * Differs from linearlayout1 only by the capital L and holds a different id.
	 */
	public static final int linearLayout1 = 2131101948;
	public static final int linearLayout2 = 2131101944;
	public static final int linearLayout_notice = 2131101031;
	public static final int linearLayout_project = 2131101027;
	public static final int linearLayout_reference = 2131101035;
	public static final int linearLayout_related_disease = 2131100971;
	public static final int linearLayout_related_symptom = 2131100936;
	public static final int linearLayout_syndrome = 2131100938;
	/**
	 * list, listView, listview and list_content are four distinct ids (2131100562, 2131099855,
	 * 2131099957, 2131102490). Pick the one whose name matches the view in question, since
	 * near-identical names here never share a value.
	 */
	public static final int list = 2131100562;
	public static final int listView = 2131099855;
	public static final int listView2 = 2131099857;
	public static final int list_content = 2131102490;
	/**
	 * Differs from listView above only in case and holds a different id.
	 */
	public static final int listview = 2131099957;
	public static final int listview_health = 2131100758;
	public static final int listview_label = 2131100457;
	public static final int ll_disease = 2131100768;
	/**
	 * These three values happen to be consecutive, 2131101291 to 2131101293. Nothing in this class
	 * keeps them that way when resources change, so code should use the names rather than an
	 * offset from ll_health_consume_0.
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
	public static final int mainRelLayout = 2131102410;
	public static final int main_pull_refresh_view = 2131100575;
	/**
	 * Differs from mainView only in case and holds a different id. Using the wrong one compiles
	 * without error but finds another view.
	 */
	public static final int mainview = 2131099852;
	public static final int managebnt = 2131102480;
	public static final int margin = 2131099650;
	public static final int mediacontroller_progress = 2131101741;
	/**
	 * The menu_ ids run from 2131102652 to 2131102655 and sit at the very top of the entry range,
	 * next to lay_yixin_web_title (2131102650).
	 */
	public static final int menu_clearmsg = 2131102654;
	public static final int menu_earphone = 2131102652;
	/**
	 * 2131102655 = base + 3007 = 0x7F060BBF is the highest entry here, so every entry fits in the
	 * 16-bit entry field with room to spare.
	 */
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
	/**
	 * null_content and null_content1 are neighbouring entries (2131100663 and 2131100664) but name
	 * separate views. The same holds for null_tv1 to null_tv6, whose values are not in name order.
	 */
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
	/**
	 * opelayout is the exact field name and is distinct from every layout_ field; only this
	 * spelling reaches id 2131102493.
	 */
	public static final int opelayout = 2131102493;
	public static final int operation_name = 2131100697;
	public static final int operation_name_content = 2131100889;
	public static final int operation_time = 2131100698;
	public static final int operation_time_content = 2131100891;
	public static final int order_num = 2131102444;
	public static final int other_job_address_listview = 2131099741;
	public static final int own_name = 2131102002;
	public static final int patient = 2131100883;
	/**
	 * Like every field here, pause is a plain int constant, so it can serve as a case label in a
	 * switch over view ids.
	 */
	public static final int pause = 2131101737;

}
