package com.renronex.imrich.szfy.yxd80.hp;

//自动生成文件，不能修改
public final class R {
	
    public static final class string {
        public static final int nearmepay_title_pay = 2131363521;
        public static final int nearmepay_web_title = 2131363519;
        public static final int nearmepay_toast_alipay_net_error = 2131363524;
        public static final int nearmepay_dialog_net_error_retry = 2131363528;
        public static final int nearmepay_dialog_quit_msg = 2131363529;
        public static final int nearmepay_dialog_query_result = 2131363530;
        public static final int nearmepay_no_connect = 2131363531;
        public static final int nearmepay_dialog_pay_server_err = 2131363532;
        public static final int nearmepay_dialog_install_apk_err = 2131363534;
        public static final int nearmepay_dialog_price_error = 2131363535;
        public static final int nearmepay_loading_page_fail_title = 2131363536;
        public static final int nearmepay_loading_page_fail = 2131363537;
        public static final int nearmepay_web_loading = 2131363538;
        public static final int nearmepay_toast_channel_being_developed = 2131363539;
        public static final int nearmepay_prepare_plugin_param = 2131363540;
        public static final int nearmepay_result_page_back_tips = 2131363541;
        public static final int nearmepay_error_connect = 2131363542;
        public static final int nearmepay_error_server = 2131363543;
        public static final int nearmepay_toast_server_response_null = 2131363544;
        public static final int nearmepay_toast_error_code = 2131363545;
        public static final int nearmepay_toast_verify_sign_error = 2131363546;
        public static final int nearmepay_toast_query_pay_result_err = 2131363547;
        public static final int nearmepay_dialog_query_pay_result_error = 2131363548;
        public static final int nearmepay_dialog_server_err = 2131363549;
        public static final int nearmepay_toast_yeepay_err = 2131363550;
        public static final int nearmepay_dialog_net_timeout = 2131363551;
        public static final int nearmepay_dialog_sdcard_no_space = 2131363554;
        public static final int nearmepay_dialog_upgrade_url_err = 2131363553;
        public static final int nearmepay_dialog_net_no_connect_err = 2131363555;
        public static final int new_version_check_failed_prompt_update_check = 2131362103;
        public static final int no_new_version_prompt_update_check = 2131362096;
        public static final int net_problem_check_failed_update_check = 2131362105;
        public static final int ok = 2131362308;
        public static final int next = 2131362312;
        public static final int no_data = 2131362370;
        public static final int pay = 2131362375;
        public static final int orderid = 2131362382;
        public static final int paytype1 = 2131362386;
        public static final int paytype2 = 2131362387;
        public static final int paytype3 = 2131362388;
        public static final int onekey_login = 2131362390;
        public static final int onekey_try = 2131362391;
        public static final int onekeying = 2131362392;
        public static final int onekey_login_tip = 2131362393;
        public static final int onekey_login_error_later = 2131362394;
        public static final int password = 2131362363;
        public static final int not_login = 2131362311;
        public static final int other_account = 2131362331;
        public static final int new_role = 2131362385;

        
        public static final int nmgc_global_title = 2131363556;
        public static final int nmgc_download_game = 2131363574;
        public static final int nmgc_loading_text = 2131363567;
        public static final int nmgc_data_error = 2131363568;
        public static final int nmgc_boy_alert_button3 = 2131363578;
        public static final int people_total = 2131365039;
        public static final int no_server_news = 2131365815;
        public static final int no_sdcard = 2131365813;
        public static final int no_sdcard_tip = 2131365814;
        public static final int operate_execute = 2131365819;
        public static final int nmgc_setting_title_changehead = 2131363615;
        public static final int others_information = 2131365378;
        public static final int others_information_medal = 2131365379;
        public static final int others_button_view_club = 2131365380;
        public static final int others_button_mail = 2131365381;
        public static final int others_information_companyname = 2131365382;
        public static final int others_information_companylevel = 2131365383;
        public static final int others_information_viplevel = 2131365384;
        public static final int others_information_clubname = 2131365385;
        public static final int others_information_clubduty = 2131365386;
        public static final int others_information_state = 2131365387;
        public static final int others_information_businessroad = 2131365388;
        public static final int others_information_area = 2131365389;
        public static final int others_information_income = 2131365390;
        public static final int others_information_identity = 2131365391;
        public static final int nmgc_bind_dialog_title = 2131363610;
        public static final int nmgc_bind_dialog_content = 2131363609;
        public static final int nmgc_bind_dialog_hint = 2131363611;
        public static final int nmgc_global_loading_error_click = 2131363557;
        public static final int nmgc_global_handing = 2131363558;
        public static final int nmgc_global_ischeckorder = 2131363559;
        public static final int nmgc_global_invalid_imei = 2131363560;
        public static final int nmgc_global_islogin = 2131363561;
        public static final int nmgc_global_cancel = 2131363562;
        public static final int nmgc_global_queding = 2131363563;
        public static final int nmgc_global_errorstring_notlogin = 2131363564;
        public static final int nmgc_global_alreadylogin = 2131363565;
        public static final int nmgc_global_networkerror = 2131363566;
        public static final int nmgc_not_login = 2131363569;
        public static final int nmgc_notify_title = 2131363572;
        public static final int nmgc_notify_percentzero = 2131363571;
        public static final int nmgc_user_balance_not_enough = 2131363570;
        public static final int nmgc_notify_download_failure = 2131363573;
        public static final int nmgc_welcome_text = 2131363575;
        public static final int nmgc_boy_alert_button1 = 2131363576;

        public static final int nmgc_boy_alert_button2 = 2131363577;
        public static final int nmgc_account = 2131363595;
        public static final int nmgc_account_hint = 2131363597;
        public static final int nmgc_password = 2131363596;
        public static final int nmgc_forget_password = 2131363598;
        public static final int nmgc_register_new_account = 2131363599;
        public static final int nmgc_register_visitor = 2131363600;
        public static final int nmgc_account_login = 2131363601;
        public static final int nmgc_changepwd_pwdhint = 2131363602;
        public static final int nmgc_lg_empty_hint = 2131363604;
        public static final int nmgc_reg_phone_number_eleven = 2131363603;
        public static final int nmgc_login_hint1 = 2131363605;
        public static final int nmgc_login_hint2 = 2131363606;
        public static final int nmgc_global_loginretry = 2131363607;
        public static final int nmgc_onekey_lg_error = 2131363608;
        public static final int nmgc_setting_changehead_1 = 2131363616;
        public static final int nmgc_setting_changehead_2 = 2131363617;
        public static final int nmgc_thirty_days_not_login = 2131363619;
        public static final int nmgc_password_has_changed = 2131363618;
        public static final int nmgc_account_abnormal = 2131363621;
        public static final int nmgc_login_on_different_devices = 2131363620;

        public static final int persona_daily = 2131365394;
        public static final int persona_managerial = 2131365393;
        public static final int persona_information = 2131365392;
        public static final int persona_information_medal = 2131365397;
        public static final int persona_information_vip = 2131365396;
        public static final int persona_information_detail = 2131365395;
        public static final int persona_information_detail_button_editneckname = 2131365398;
        public static final int persona_information_detail_button_viewidentity = 2131365399;
        public static final int persona_information_detail_neckname = 2131365400;
        public static final int persona_information_detail_identity = 2131365401;
        public static final int persona_information_detail_businessname = 2131365402;
        public static final int persona_information_detail_businessjob = 2131365403;
        public static final int persona_information_detail_leader = 2131365404;
        public static final int persona_information_detail_strategy = 2131365405;
        public static final int persona_information_detail_charm = 2131365406;
        public static final int persona_information_vip_viplevel = 2131365407;
        public static final int persona_information_vip_levelprocess = 2131365408;
        public static final int persona_information_vip_activationeffect = 2131365409;
        public static final int persona_managerial_skillname = 2131365410;
        public static final int persona_daily_executetime = 2131365414;
        public static final int persona_daily_executeresult = 2131365415;
        public static final int persona_daily_extrareward = 2131365416;
        public static final int persona_managerial_skilllevel = 2131365411;
        public static final int persona_managerial_skillprocess = 2131365412;
        public static final int persona_managerial_skilldescription = 2131365413;
        public static final int persona_daily_button_execute = 2131365417;
        public static final int persona_improve_process = 2131365418;
        public static final int persona_improve_coincounts = 2131365419;
        public static final int persona_currentPrice = 2131365420;
        public static final int persona_nextPrice = 2131365421;
        
		
		public static final int persona_type_tag_Tip = 2131369870;
        public static final int persona_type_tag_clickshowbusname = 2131369856;
        
        public static final int persona_type_tag_UpPortraitVip = 2131369846;
        public static final int persona_type_tag_Tiptext = 2131369847;
        public static final int persona_type_tag_lingquchenggong = 2131369848;
        
        public static final int persona_type_tag_lingquchenggong2 = 2131369849;
        
        public static final int persona_type_tag_inputnicktip = 2131369864;
        public static final int persona_type_tag_inputnickframe = 2131369865;
        
        public static final int persona_type_tag_currlevelStext = 2131369866;
        public static final int persona_type_tag_globPromoteTxt = 2131369873;
        
        public static final int persona_type_tag_innerMoneyMsg = 2131369874;
        public static final int persona_type_tag_innerMoneyMsg2 = 2131369875;
        public static final int persona_type_tag_innerEffect = 2131369876;
        public static final int persona_type_tag_innerEffect2 = 2131369877;
        public static final int persona_type_tag_descriptiontitle = 2131369878;
        
        
        public static final int persona_type_tag_inputCodeFrame = 2131369850;
        public static final int persona_type_tag_lookFor = 2131370087;
        
        public static final int persona_type_tag_active = 2131369831;
        public static final int persona_type_tag_inputSsilver = 2131369868;
          public static final int persona_type_tag_inputsilverMsgFrame = 2131369869;
          
        public static final int persona_type_tag_manageskill = 2131369828;
        public static final int persona_type_tag_jinengmaxtex = 2131369840;
        public static final int persona_type_tag_jinengmaxpre = 2131369841;
        public static final int persona_type_tag_jinengmaxpre2 = 2131369842;
        public static final int persona_type_tag_maxshuruyinbi = 2131369843;
        public static final int persona_type_tag_maxshuruyinbiG = 2131369844;
        
        public static final int persona_type_tag_investcenter = 2131369829;
        public static final int persona_type_tag_currVip_txt = 2131369911;
        public static final int persona_type_tag_dailyroutine = 2131369923;
        public static final int persona_type_tag_currVip_txt_0 = 2131369913;
        public static final int persona_type_tag_canStudy = 2131369926;
        
        public static final int persona_type_tag_alreadyArrive = 2131369924;
        public static final int persona_type_tag_Open = 2131369915;
        public static final int persona_type_tag_activevipTxt = 2131369919;
        public static final int persona_type_tag_gotoPay = 2131369920;
        
        public static final int persona_type_tag_manageActivedescrip1 = 2131369916;
        public static final int persona_type_tag_manageActivedescrip2 = 2131369917;
        public static final int persona_type_tag_manageActivedescrip3 = 2131369918;
       
        
        public static final int persona_type_tag_Enough = 2131369928;
        public static final int persona_type_tag_guardTime = 2131370000;
        public static final int persona_type_tag_alreadyrestrict1 = 2131370005;
        public static final int persona_type_tag_alreadyrestrict2 = 2131370006;
        public static final int persona_type_tag_alreadyrestrict3 = 2131370007;
        public static final int persona_type_tag_alreadyrestrict4 = 2131370008;
        public static final int persona_type_tag_alreadyrestrict5 = 2131370009;
        public static final int persona_type_tag_alreadyrestrict7 = 2131370010;
        public static final int persona_type_tag_alreadyrestrict8 = 2131370011;
        public static final int persona_type_tag_alreadyrestrict9 = 2131370012;
        
        public static final int persona_type_tag_alreadyrestrict10 = 2131370013;
        public static final int persona_type_tag_alreadyrestrict11 = 2131370014;
        public static final int persona_type_tag_alreadyrestrict12 = 2131370015;
        public static final int persona_type_tag_alreadyrestrict13 = 2131370016;
        public static final int persona_type_tag_alreadyrestrict14 = 2131370017;
        public static final int persona_type_tag_alreadyrestrict15 = 2131370018;
        
        public static final int persona_type_tag_commercrrestrict1 = 2131369987;
        public static final int persona_type_tag_commercrrestrict2 = 2131369988;
        public static final int persona_type_tag_commercrrestrict3 = 2131369989;
        public static final int persona_type_tag_commercrrestrict4 = 2131369990;
        public static final int persona_type_tag_commercrrestrict5 = 2131369991;
        public static final int persona_type_tag_commercrrestrict6 = 2131369992;
        public static final int persona_type_tag_commercrrestrict7 = 2131369993;
        public static final int persona_type_tag_commercrrestrict8 = 2131369994;
        public static final int persona_type_tag_commercrrestrict9 = 2131369995;
        public static final int persona_type_tag_commercrrestrict10 = 2131369996;
        public static final int persona_type_tag_commercrrestrict11 = 2131369997;
        public static final int persona_type_tag_commercrrestrict12 = 2131369998;
        public static final int persona_type_tag_commercrrestrict13 = 2131369999;
        
        public static final int persona_type_tag_commercrrestrictpanel1 = 2131370019;
        public static final int persona_type_tag_commercrrestrictpanel2 = 2131370020;
        public static final int persona_type_tag_commercrrestrictpanel3 = 2131370021;
        public static final int persona_type_tag_commercrrestrictpanel4 = 2131370022;
        public static final int persona_type_tag_commercrrestrictpanel5 = 2131370023;
        public static final int persona_type_tag_commercrrestrictpanel7 = 2131370024;
        public static final int persona_type_tag_commercrrestrictpanel8 = 2131370025;
        public static final int persona_type_tag_commercrrestrictpanel9 = 2131370026;
        public static final int persona_type_tag_commercrrestrictpanel10 = 2131370027;
        public static final int persona_type_tag_commercrrestrictpanel11 = 2131370028;
        public static final int persona_type_tag_commercrrestrictpanel12 = 2131370029;
        public static final int persona_type_tag_commercrrestrictpanel13 = 2131370030;
        
        public static final int persona_type_tag_levelPage = 2131370001;
        public static final int persona_type_tag_holdTxt = 2131370004;
        
        
        public static final int persona_type_tag_curhonour = 2131370106;
        public static final int persona_type_tag_identityStatic = 2131370035;
        public static final int persona_type_tag_nameStaticTxt = 2131369946;
        public static final int persona_type_tag_nameStaticTxt2 = 2131369947;
        
        
        public static final int persona_type_tag_currSkillLevelStaticTxt = 2131369938;
        public static final int persona_type_tag_currSkillLevelStaticTxt2 = 2131369939;
        
        
        public static final int persona_type_tag_levelProces = 2131369940;
       
        
        public static final int persona_type_tag_investBackStaticTxt = 2131369955;
        public static final int persona_type_tag_investBackStaticTxt2 = 2131369956;
        public static final int persona_type_tag_myInvestStaticTxt = 2131369948;
        public static final int persona_type_tag_myNumPerStaticTxt = 2131369951;
        public static final int persona_type_tag_myNumPer = 2131369952;
        public static final int persona_type_tag_investCutStaticTxt = 2131369954;
        public static final int persona_type_tag_caiGouStaticTxt = 2131369953;
        
        public static final int persona_type_tag_GuDouStaticTxt = 2131369957;
        public static final int persona_type_tag_NoTxt = 2131369960;
        public static final int persona_type_tag_NoPeopleTxt = 2131369958;
        public static final int persona_type_tag_NoStockNameTxt = 2131369959;
        
        public static final int persona_type_tag_WangWold = 2131369961;
        public static final int persona_type_tag_investBtn = 2131369967;
        public static final int persona_type_tag_caiGouCenterGuDouTxt = 2131369968;
        
        public static final int persona_type_tag_condition = 2131370109;
        public static final int persona_type_tag_conditiontxt = 2131370110;
        public static final int persona_type_tag_conditiontxt1 = 2131370111;
        public static final int persona_type_tag_conditiontxt2 = 2131370112;
        public static final int persona_type_tag_conditiontxt3 = 2131370113;
        
     
        public static final int persona_type_tag_invest1 = 2131370118;
        public static final int persona_type_tag_invest2 = 2131370127;
        public static final int persona_type_tag_invest3 = 2131370136;
        public static final int persona_type_tag_invest4 = 2131370145;
        public static final int persona_type_tag_invest5 = 2131370119;
        public static final int persona_type_tag_invest6 = 2131370128;
        public static final int persona_type_tag_invest7 = 2131370137;
        public static final int persona_type_tag_invest8 = 2131370146;
        public static final int persona_type_tag_invest9 = 2131370120;
        public static final int persona_type_tag_invest10 = 2131370129;
        public static final int persona_type_tag_invest11 = 2131370138;
        public static final int persona_type_tag_invest12 = 2131370147;
        public static final int persona_type_tag_invest13 = 2131370121;
        public static final int persona_type_tag_invest14 = 2131370130;
        public static final int persona_type_tag_invest15 = 2131370139;
        public static final int persona_type_tag_invest16 = 2131370148;
        public static final int persona_type_tag_invest17 = 2131370122;
        public static final int persona_type_tag_invest18 = 2131370131;
        public static final int persona_type_tag_invest19 = 2131370140;
        public static final int persona_type_tag_invest20 = 2131370149;
        public static final int persona_type_tag_invest21 = 2131370123;
        public static final int persona_type_tag_invest22 = 2131370132;
        public static final int persona_type_tag_invest23 = 2131370141;
        public static final int persona_type_tag_invest24 = 2131370150;
        public static final int persona_type_tag_invest25 = 2131370124;
        public static final int persona_type_tag_invest26 = 2131370133;
        public static final int persona_type_tag_invest27 = 2131370142;
        public static final int persona_type_tag_invest28 = 2131370151;
        public static final int persona_type_tag_invest29 = 2131370125;
        public static final int persona_type_tag_invest30 = 2131370134;
        public static final int persona_type_tag_invest31 = 2131370143;
        public static final int persona_type_tag_invest32 = 2131370152;
        public static final int persona_type_tag_invest33 = 2131370126;
        public static final int persona_type_tag_invest34 = 2131370135;
        public static final int persona_type_tag_invest35 = 2131370144;
        public static final int persona_type_tag_invest36 = 2131370153;
        
        public static final int persona_type_tag_invest101 = 2131370154;
        public static final int persona_type_tag_invest102 = 2131370155;
        public static final int persona_type_tag_invest103 = 2131370156;
        public static final int persona_type_tag_invest104 = 2131370157;
        public static final int persona_type_tag_invest105 = 2131370158;
        public static final int persona_type_tag_invest106 = 2131370159;
        public static final int persona_type_tag_invest107 = 2131370160;
        public static final int persona_type_tag_invest108 = 2131370161;
        public static final int persona_type_tag_invest109 = 2131370162;
        public static final int persona_type_tag_invest110 = 2131370163;
        public static final int persona_type_tag_invest111 = 2131370164;
        public static final int persona_type_tag_invest112 = 2131370165;
        public static final int persona_type_tag_invest113 = 2131370166;
        public static final int persona_type_tag_invest114 = 2131370167;
        public static final int persona_type_tag_invest115 = 2131370168;
        public static final int persona_type_tag_invest116 = 2131370169;
        public static final int persona_type_tag_invest117 = 2131370170;
        public static final int persona_type_tag_invest118 = 2131370171;
        
        public static final int persona_type_tag_moneytip = 2131370116;
        public static final int persona_type_tag_moneytipadd = 2131370117;
        public static final int persona_type_tag_inputMoneyTxt = 2131370084;
        public static final int persona_type_tag_complateMoneyTxt = 2131370081;
        public static final int persona_type_tag_investMsgTxt = 2131370082;
        public static final int persona_type_tag_investMsg = 2131370083;
        public static final int persona_type_tag_inputCommName = 2131370090;
        public static final int persona_type_tag_inputNickName = 2131370091;
        public static final int persona_type_tag_identity0 = 2131370092;
        public static final int persona_type_tag_identity1 = 2131370093;
        public static final int persona_type_tag_identity2 = 2131370094;
        public static final int persona_type_tag_identity3 = 2131370095;
        public static final int persona_type_tag_identity4 = 2131370096;
        public static final int persona_type_tag_identity5 = 2131370097;
        public static final int persona_type_tag_identity6 = 2131370098;
        public static final int persona_type_tag_identity7 = 2131370099;
        public static final int persona_type_tag_identity8 = 2131370100;
        public static final int persona_type_tag_identity9 = 2131370101;
        public static final int persona_type_tag_identity10 = 2131370102;
        
        public static final int persona_type_tag_clickedInput = 2131370086;
        
        public static final int persona_type_tag_gbcoin = 2131370072;
        public static final int persona_type_tag_gold = 2131370070;
        
        public static final int persona_type_tag_businessNameStatic = 2131369978;
        public static final int persona_type_tag_businessAreaStatic = 2131369977;
        public static final int persona_type_tag_companyNameStatic = 2131369970;
        public static final int persona_type_tag_companyLevelStatic = 2131369975;
        public static final int persona_type_tag_createDataStatic = 2131369979;
        public static final int persona_type_tag_businessJobStatic = 2131369980;
        public static final int persona_type_tag_honoureffect = 2131370108;
        public static final int persona_type_tag_manStatic = 2131370031;
        
        public static final int persona_type_tag_CarName = 2131370195;
        public static final int persona_type_tag_CarPrice = 2131370196;
        public static final int persona_type_tag_CarEffect = 2131370197;
        public static final int persona_type_tag_CarEffectValue1 = 2131370198;
        public static final int persona_type_tag_CarEffectValue2 = 2131370199;
        public static final int persona_type_tag_freespace = 2131370201;
        public static final int persona_type_tag_expandfee = 2131370203;
        public static final int persona_type_tag_expand = 2131370204;
        public static final int persona_type_tag_carstate = 2131370200;
        public static final int persona_type_tag_namecard_001 = 2131370190;
        public static final int persona_type_tag_msg_220009001 = 2131370180;
        public static final int persona_type_tag_msg_220009002 = 2131370181;
        public static final int persona_type_tag_msg_220009003 = 2131370182;
        public static final int persona_type_tag_msg_220009004 = 2131370183;
        public static final int persona_type_tag_msg_220009005 = 2131370184;
        public static final int persona_type_tag_msg_220006001 = 2131370185;
        public static final int persona_type_tag_msg_220004006 = 2131370177;
        
        public static final int persona_type_tag_msg_220005001 = 2131370186;
        public static final int persona_type_tag_msg_220005002 = 2131370187;
        
        public static final int persona_type_tag_msg_220004001 = 2131370172;
        public static final int persona_type_tag_msg_220004002 = 2131370173;
        public static final int persona_type_tag_msg_220004003 = 2131370174;
        public static final int persona_type_tag_msg_220004004 = 2131370175;
        public static final int persona_type_tag_msg_220004005 = 2131370176;
        public static final int persona_type_tag_actionMsg = 2131370085;
        
        public static final int persona_type_tag_inputcode = 2131370036;
    }

}
