package com.renronex.imrich.szfy.yxd80.hp;

public final class R {

	public static final class string {
		public static final int lan_commerceWar_type_tag_CocWar_Tip6 = 2131364398;
		public static final int lan_commerceWar_type_tag_CocWar_Tip7 = 2131364399;
		public static final int lan_commerceWar_type_tag_CocWar_Tip8 = 2131364400;
		public static final int lan_commerceWar_type_tag_CocWar_Tip9 = 2131364401;

		public static final int lan_commerceWar_type_tag_lang1 = 2131364958;
		public static final int lan_commerceWar_type_tag_lang2 = 2131364959;
		public static final int lan_commerceWar_type_tag_lang3 = 2131364960;
		public static final int lan_commerceWar_type_tag_lang4 = 2131364961;
		public static final int lan_commerceWar_type_tag_lang5 = 2131364962;
		public static final int lan_commerceWar_type_tag_lang6 = 2131364963;
		public static final int lan_commerceWar_type_tag_lang7 = 2131364964;
		public static final int lan_commerceWar_type_tag_lang8 = 2131364965;
		public static final int lan_commerceWar_type_tag_lang9 = 2131364966;
		public static final int lan_commerceWar_type_tag_lang10 = 2131364967;
		public static final int lan_commerceWar_type_tag_lang11 = 2131364968;
		public static final int lan_commerceWar_type_tag_lang12 = 2131364969;
		public static final int lan_commerceWar_type_tag_lang13 = 2131364970;
		public static final int lan_commerceWar_type_tag_lang14 = 2131364971;
		public static final int lan_commerceWar_type_tag_lang15 = 2131364972;
		public static final int lan_commerceWar_type_tag_lang16 = 2131364973;
		public static final int lan_commerceWar_type_tag_lang17 = 2131364974;
		public static final int lan_commerceWar_type_tag_lang18 = 2131364975;
		public static final int lan_commerceWar_type_tag_lang19 = 2131364976;
		public static final int lan_commerceWar_type_tag_lang20 = 2131364977;
		public static final int lan_commerceWar_type_tag_lang21 = 2131364978;
		public static final int lan_commerceWar_type_tag_lang22 = 2131364979;
		public static final int lan_commerceWar_type_tag_lang23 = 2131364980;
		public static final int lan_commerceWar_type_tag_lang24 = 2131364981;
		public static final int lan_commerceWar_type_tag_lang25 = 2131364982;
		public static final int lan_commerceWar_type_tag_lang26 = 2131364983;
		public static final int lan_commerceWar_type_tag_lang27 = 2131364984;
		public static final int lan_commerceWar_type_tag_lang28 = 2131364985;
		public static final int lan_commerceWar_type_tag_lang29 = 2131364986;
		public static final int lan_commerceWar_type_tag_lang30 = 2131364987;
		public static final int lan_commerceWar_type_tag_lang31 = 2131364988;
		public static final int lan_commerceWar_type_tag_lang32 = 2131364989;
		public static final int lan_commerceWar_type_tag_lang33 = 2131364990;
		public static final int lan_commerceWar_type_tag_lang34 = 2131364991;
		public static final int lan_commerceWar_type_tag_lang35 = 2131364992;
		public static final int lan_commerceWar_type_tag_lang36 = 2131364993;
		public static final int lan_commerceWar_type_tag_lang37 = 2131364994;
		public static final int lan_commerceWar_type_tag_lang38 = 2131364995;
		public static final int lan_commerceWar_type_tag_lang39 = 2131364996;
		public static final int lan_commerceWar_type_tag_lang40 = 2131364997;
		public static final int lan_commerceWar_type_tag_lang41 = 2131364998;
		public static final int lan_commerceWar_type_tag_lang42 = 2131364999;
		public static final int lan_commerceWar_type_tag_lang43 = 2131365000;
		public static final int lan_commerceWar_type_tag_lang44 = 2131365001;
		public static final int lan_commerceWar_type_tag_lang45 = 2131365002;
		public static final int lan_commerceWar_type_tag_lang46 = 2131365003;
		public static final int lan_commerceWar_type_tag_lang47 = 2131365004;
		public static final int lan_commerceWar_type_tag_lang48 = 2131365005;
		public static final int lan_commerceWar_type_tag_lang49 = 2131365006;
		public static final int lan_commerceWar_type_tag_lang50 = 2131365007;
		public static final int lan_commerceWar_type_tag_lang51 = 2131365008;
		public static final int lan_commerceWar_type_tag_lang52 = 2131365009;
		public static final int lan_commerceWar_type_tag_lang53 = 2131365010;
		public static final int lan_commerceWar_type_tag_lang54 = 2131365011;
		public static final int lan_commerceWar_type_tag_lang55 = 2131365012;
		public static final int lan_commerceWar_type_tag_lang56 = 2131365013;
		public static final int lan_commerceWar_type_tag_lang57 = 2131365014;
		public static final int lan_commerceWar_type_tag_lang58 = 2131365015;
		public static final int lan_commerceWar_type_tag_lang59 = 2131365016;
		public static final int lan_commerceWar_type_tag_lang60 = 2131365017;

		public static final int lan_commerceWar_type_tag_losedialog1 = 2131365018;
		public static final int lan_commerceWar_type_tag_losedialog2 = 2131365019;
		public static final int lan_commerceWar_type_tag_losedialog3 = 2131365020;
		public static final int lan_commerceWar_type_tag_losedialog4 = 2131365021;
		public static final int lan_commerceWar_type_tag_losedialog5 = 2131365022;
		public static final int lan_commerceWar_type_tag_losedialog6 = 2131365023;

		public static final int lan_commerceWar_type_tag_name1 = 2131364412;

		public static final int lan_commerceWar_type_tag_name2 = 2131364413;

		public static final int lan_commerceWar_type_tag_name3 = 2131364414;

		public static final int lan_commerceWar_type_tag_name10 = 2131364421;

		public static final int lan_commerceWar_type_tag_name11 = 2131364422;

		public static final int lan_commerceWar_type_tag_name12 = 2131364423;

		public static final int lan_commerceWar_type_tag_name13 = 2131364424;

		public static final int lan_commerceWar_type_tag_name14 = 2131364425;

		public static final int lan_commerceWar_type_tag_name15 = 2131364426;

		public static final int lan_commerceWar_type_tag_name16 = 2131364427;

		public static final int lan_commerceWar_type_tag_name17 = 2131364428;

		public static final int lan_commerceWar_type_tag_name18 = 2131364429;

		public static final int lan_commerceWar_type_tag_name19 = 2131364430;

		public static final int lan_commerceWar_type_tag_name20 = 2131364431;

		public static final int lan_commerceWar_type_tag_name21 = 2131364432;

		public static final int lan_commerceWar_type_tag_name22 = 2131364433;

		public static final int lan_commerceWar_type_tag_name23 = 2131364434;

		public static final int lan_commerceWar_type_tag_name24 = 2131364435;

		public static final int lan_commerceWar_type_tag_name25 = 2131364436;

		public static final int lan_commerceWar_type_tag_name26 = 2131364437;

		public static final int lan_commerceWar_type_tag_name27 = 2131364438;

		public static final int lan_commerceWar_type_tag_name28 = 2131364439;

		public static final int lan_commerceWar_type_tag_name29 = 2131364440;

		public static final int lan_commerceWar_type_tag_name30 = 2131364441;

		public static final int lan_commerceWar_type_tag_name31 = 2131364442;

		public static final int lan_commerceWar_type_tag_name100 = 2131364511;

		public static final int lan_commerceWar_type_tag_name101 = 2131364512;

		public static final int lan_commerceWar_type_tag_name102 = 2131364513;

		public static final int lan_commerceWar_type_tag_name103 = 2131364514;

		public static final int lan_commerceWar_type_tag_name104 = 2131364515;

		public static final int lan_commerceWar_type_tag_name105 = 2131364516;

		public static final int lan_commerceWar_type_tag_name106 = 2131364517;

		public static final int lan_commerceWar_type_tag_name107 = 2131364518;

		public static final int lan_commerceWar_type_tag_name108 = 2131364519;

		public static final int lan_commerceWar_type_tag_name109 = 2131364520;

		public static final int lan_commerceWar_type_tag_name110 = 2131364521;

		public static final int lan_commerceWar_type_tag_name111 = 2131364522;

		public static final int lan_commerceWar_type_tag_name112 = 2131364523;

		public static final int lan_commerceWar_type_tag_name113 = 2131364524;

		public static final int lan_commerceWar_type_tag_name114 = 2131364525;

		public static final int lan_commerceWar_type_tag_name115 = 2131364526;

		public static final int lan_commerceWar_type_tag_name116 = 2131364527;

		public static final int lan_commerceWar_type_tag_name117 = 2131364528;

		public static final int lan_commerceWar_type_tag_name118 = 2131364529;

		public static final int lan_commerceWar_type_tag_name119 = 2131364530;

		public static final int lan_commerceWar_type_tag_name120 = 2131364531;

		public static final int lan_commerceWar_type_tag_name121 = 2131364532;

		public static final int lan_commerceWar_type_tag_name122 = 2131364533;

		public static final int lan_commerceWar_type_tag_name123 = 2131364534;

		public static final int lan_commerceWar_type_tag_name124 = 2131364535;

		public static final int lan_commerceWar_type_tag_name125 = 2131364536;

		public static final int lan_commerceWar_type_tag_name126 = 2131364537;

		public static final int lan_commerceWar_type_tag_name127 = 2131364538;

		public static final int lan_commerceWar_type_tag_name128 = 2131364539;

		public static final int lan_commerceWar_type_tag_name129 = 2131364540;

		public static final int lan_commerceWar_type_tag_name130 = 2131364541;

		public static final int lan_commerceWar_type_tag_name131 = 2131364542;

		public static final int lan_commerceWar_type_tag_name132 = 2131364543;

		public static final int lan_commerceWar_type_tag_name133 = 2131364544;

		public static final int lan_commerceWar_type_tag_name134 = 2131364545;

		public static final int lan_commerceWar_type_tag_name135 = 2131364546;
		public static final int lan_commerceWar_type_tag_name136 = 2131364547;
		public static final int lan_commerceWar_type_tag_name137 = 2131364548;
		public static final int lan_commerceWar_type_tag_name138 = 2131364549;
		public static final int lan_commerceWar_type_tag_name139 = 2131364550;
		public static final int lan_commerceWar_type_tag_name140 = 2131364551;
		public static final int lan_commerceWar_type_tag_name141 = 2131364552;
		public static final int lan_commerceWar_type_tag_name142 = 2131364553;
		public static final int lan_commerceWar_type_tag_name143 = 2131364554;
		public static final int lan_commerceWar_type_tag_name144 = 2131364555;
		public static final int lan_commerceWar_type_tag_name145 = 2131364556;
		public static final int lan_commerceWar_type_tag_name146 = 2131364557;
		public static final int lan_commerceWar_type_tag_name147 = 2131364558;
		public static final int lan_commerceWar_type_tag_name148 = 2131364559;
		public static final int lan_commerceWar_type_tag_name149 = 2131364560;
		public static final int lan_commerceWar_type_tag_name150 = 2131364561;
		public static final int lan_commerceWar_type_tag_name151 = 2131364562;
		public static final int lan_commerceWar_type_tag_name152 = 2131364563;
		public static final int lan_commerceWar_type_tag_name153 = 2131364564;
		public static final int lan_commerceWar_type_tag_name154 = 2131364565;
		public static final int lan_commerceWar_type_tag_name155 = 2131364566;
		public static final int lan_commerceWar_type_tag_name156 = 2131364567;
		public static final int lan_commerceWar_type_tag_name157 = 2131364568;
		public static final int lan_commerceWar_type_tag_name158 = 2131364569;
		public static final int lan_commerceWar_type_tag_name159 = 2131364570;
		public static final int lan_commerceWar_type_tag_name160 = 2131364571;
		public static final int lan_commerceWar_type_tag_name161 = 2131364572;
		public static final int lan_commerceWar_type_tag_name162 = 2131364573;
		public static final int lan_commerceWar_type_tag_name163 = 2131364574;
		public static final int lan_commerceWar_type_tag_name164 = 2131364575;
		public static final int lan_commerceWar_type_tag_name165 = 2131364576;
		public static final int lan_commerceWar_type_tag_name166 = 2131364577;
		public static final int lan_commerceWar_type_tag_name167 = 2131364578;
		public static final int lan_commerceWar_type_tag_name168 = 2131364579;
		public static final int lan_commerceWar_type_tag_name169 = 2131364580;
		public static final int lan_commerceWar_type_tag_name170 = 2131364581;
		public static final int lan_commerceWar_type_tag_name171 = 2131364582;
		public static final int lan_commerceWar_type_tag_name172 = 2131364583;
		public static final int lan_commerceWar_type_tag_name173 = 2131364584;
		public static final int lan_commerceWar_type_tag_name174 = 2131364585;
		public static final int lan_commerceWar_type_tag_name175 = 2131364586;
		public static final int lan_commerceWar_type_tag_name176 = 2131364587;
		public static final int lan_commerceWar_type_tag_name177 = 2131364588;
		public static final int lan_commerceWar_type_tag_name178 = 2131364589;
		public static final int lan_commerceWar_type_tag_name179 = 2131364590;
		public static final int lan_commerceWar_type_tag_name180 = 2131364591;
		public static final int lan_commerceWar_type_tag_name181 = 2131364592;
		public static final int lan_commerceWar_type_tag_name182 = 2131364593;
		public static final int lan_commerceWar_type_tag_name183 = 2131364594;
		public static final int lan_commerceWar_type_tag_name184 = 2131364595;
		public static final int lan_commerceWar_type_tag_name185 = 2131364596;
		public static final int lan_commerceWar_type_tag_name186 = 2131364597;
		public static final int lan_commerceWar_type_tag_name187 = 2131364598;
		public static final int lan_commerceWar_type_tag_name188 = 2131364599;
		public static final int lan_commerceWar_type_tag_name189 = 2131364600;
		public static final int lan_commerceWar_type_tag_name190 = 2131364601;
		public static final int lan_commerceWar_type_tag_name191 = 2131364602;
		public static final int lan_commerceWar_type_tag_name192 = 2131364603;
		public static final int lan_commerceWar_type_tag_name193 = 2131364604;
		public static final int lan_commerceWar_type_tag_name194 = 2131364605;
		public static final int lan_commerceWar_type_tag_name195 = 2131364606;
		public static final int lan_commerceWar_type_tag_name196 = 2131364607;
		public static final int lan_commerceWar_type_tag_name197 = 2131364608;
		public static final int lan_commerceWar_type_tag_name198 = 2131364609;
		public static final int lan_commerceWar_type_tag_name199 = 2131364610;
		public static final int lan_commerceWar_type_tag_name200 = 2131364611;
		public static final int lan_commerceWar_type_tag_name201 = 2131364612;
		public static final int lan_commerceWar_type_tag_name202 = 2131364613;
		public static final int lan_commerceWar_type_tag_name203 = 2131364614;
		public static final int lan_commerceWar_type_tag_name204 = 2131364615;
		public static final int lan_commerceWar_type_tag_name205 = 2131364616;
		public static final int lan_commerceWar_type_tag_name206 = 2131364617;
		public static final int lan_commerceWar_type_tag_name207 = 2131364618;
		public static final int lan_commerceWar_type_tag_name208 = 2131364619;
		public static final int lan_commerceWar_type_tag_name209 = 2131364620;
		public static final int lan_commerceWar_type_tag_name210 = 2131364621;
		public static final int lan_commerceWar_type_tag_name211 = 2131364622;
		public static final int lan_commerceWar_type_tag_name212 = 2131364623;
		public static final int lan_commerceWar_type_tag_name213 = 2131364624;
		public static final int lan_commerceWar_type_tag_name214 = 2131364625;
		public static final int lan_commerceWar_type_tag_name215 = 2131364626;
		public static final int lan_commerceWar_type_tag_name216 = 2131364627;
		public static final int lan_commerceWar_type_tag_name217 = 2131364628;
		public static final int lan_commerceWar_type_tag_name218 = 2131364629;
		public static final int lan_commerceWar_type_tag_name219 = 2131364630;
		public static final int lan_commerceWar_type_tag_name220 = 2131364631;
		public static final int lan_commerceWar_type_tag_name221 = 2131364632;
		public static final int lan_commerceWar_type_tag_name222 = 2131364633;
		public static final int lan_commerceWar_type_tag_name223 = 2131364634;
		public static final int lan_commerceWar_type_tag_name224 = 2131364635;
		public static final int lan_commerceWar_type_tag_name225 = 2131364636;
		public static final int lan_commerceWar_type_tag_name226 = 2131364637;
		public static final int lan_commerceWar_type_tag_name227 = 2131364638;
		public static final int lan_commerceWar_type_tag_name228 = 2131364639;
		public static final int lan_commerceWar_type_tag_name229 = 2131364640;
		public static final int lan_commerceWar_type_tag_name230 = 2131364641;
		public static final int lan_commerceWar_type_tag_name231 = 2131364642;
		public static final int lan_commerceWar_type_tag_name232 = 2131364643;
		public static final int lan_commerceWar_type_tag_name233 = 2131364644;
		public static final int lan_commerceWar_type_tag_name234 = 2131364645;
		public static final int lan_commerceWar_type_tag_name235 = 2131364646;
		public static final int lan_commerceWar_type_tag_name236 = 2131364647;
		public static final int lan_commerceWar_type_tag_name237 = 2131364648;
		public static final int lan_commerceWar_type_tag_name238 = 2131364649;
		public static final int lan_commerceWar_type_tag_name239 = 2131364650;
		public static final int lan_commerceWar_type_tag_name240 = 2131364651;
		public static final int lan_commerceWar_type_tag_name241 = 2131364652;
		public static final int lan_commerceWar_type_tag_name242 = 2131364653;
		public static final int lan_commerceWar_type_tag_name243 = 2131364654;
		public static final int lan_commerceWar_type_tag_name244 = 2131364655;
		public static final int lan_commerceWar_type_tag_name245 = 2131364656;
		public static final int lan_commerceWar_type_tag_name246 = 2131364657;
		public static final int lan_commerceWar_type_tag_name247 = 2131364658;
		public static final int lan_commerceWar_type_tag_name248 = 2131364659;
		public static final int lan_commerceWar_type_tag_name249 = 2131364660;
		public static final int lan_commerceWar_type_tag_name250 = 2131364661;
		public static final int lan_commerceWar_type_tag_name251 = 2131364662;
		public static final int lan_commerceWar_type_tag_name252 = 2131364663;
		public static final int lan_commerceWar_type_tag_name253 = 2131364664;
		public static final int lan_commerceWar_type_tag_name254 = 2131364665;
		public static final int lan_commerceWar_type_tag_name255 = 2131364666;
		public static final int lan_commerceWar_type_tag_name256 = 2131364667;
		public static final int lan_commerceWar_type_tag_name257 = 2131364668;
		public static final int lan_commerceWar_type_tag_name258 = 2131364669;
		public static final int lan_commerceWar_type_tag_name259 = 2131364670;
		public static final int lan_commerceWar_type_tag_name260 = 2131364671;
		public static final int lan_commerceWar_type_tag_name261 = 2131364672;
		public static final int lan_commerceWar_type_tag_name262 = 2131364673;
		public static final int lan_commerceWar_type_tag_name263 = 2131364674;
		public static final int lan_commerceWar_type_tag_name264 = 2131364675;
		public static final int lan_commerceWar_type_tag_name265 = 2131364676;
		public static final int lan_commerceWar_type_tag_name266 = 2131364677;
		public static final int lan_commerceWar_type_tag_name267 = 2131364678;
		public static final int lan_commerceWar_type_tag_name268 = 2131364679;
		public static final int lan_commerceWar_type_tag_name269 = 2131364680;
		public static final int lan_commerceWar_type_tag_name270 = 2131364681;
		public static final int lan_commerceWar_type_tag_name271 = 2131364682;
		public static final int lan_commerceWar_type_tag_name272 = 2131364683;
		public static final int lan_commerceWar_type_tag_name273 = 2131364684;
		public static final int lan_commerceWar_type_tag_name274 = 2131364685;
		public static final int lan_commerceWar_type_tag_name275 = 2131364686;
		public static final int lan_commerceWar_type_tag_name276 = 2131364687;
		public static final int lan_commerceWar_type_tag_name277 = 2131364688;
		public static final int lan_commerceWar_type_tag_name278 = 2131364689;
		public static final int lan_commerceWar_type_tag_name279 = 2131364690;
		public static final int lan_commerceWar_type_tag_name280 = 2131364691;
		public static final int lan_commerceWar_type_tag_name281 = 2131364692;
		public static final int lan_commerceWar_type_tag_name282 = 2131364693;
		public static final int lan_commerceWar_type_tag_name283 = 2131364694;
		public static final int lan_commerceWar_type_tag_name284 = 2131364695;
		public static final int lan_commerceWar_type_tag_name285 = 2131364696;
		public static final int lan_commerceWar_type_tag_name286 = 2131364697;
		public static final int lan_commerceWar_type_tag_name287 = 2131364698;
		public static final int lan_commerceWar_type_tag_name288 = 2131364699;
		public static final int lan_commerceWar_type_tag_name289 = 2131364700;
		public static final int lan_commerceWar_type_tag_name290 = 2131364701;
		public static final int lan_commerceWar_type_tag_name291 = 2131364702;
		public static final int lan_commerceWar_type_tag_name292 = 2131364703;
		public static final int lan_commerceWar_type_tag_name293 = 2131364704;
		public static final int lan_commerceWar_type_tag_name294 = 2131364705;
		public static final int lan_commerceWar_type_tag_name295 = 2131364706;
		public static final int lan_commerceWar_type_tag_name296 = 2131364707;
		public static final int lan_commerceWar_type_tag_name297 = 2131364708;
		public static final int lan_commerceWar_type_tag_name298 = 2131364709;
		public static final int lan_commerceWar_type_tag_name299 = 2131364710;
		public static final int lan_commerceWar_type_tag_name300 = 2131364711;
		public static final int lan_commerceWar_type_tag_name301 = 2131364712;
		public static final int lan_commerceWar_type_tag_name302 = 2131364713;
		public static final int lan_commerceWar_type_tag_name303 = 2131364714;
		public static final int lan_commerceWar_type_tag_name304 = 2131364715;
		public static final int lan_commerceWar_type_tag_name305 = 2131364716;
		public static final int lan_commerceWar_type_tag_name306 = 2131364717;
		public static final int lan_commerceWar_type_tag_name307 = 2131364718;
		public static final int lan_commerceWar_type_tag_name308 = 2131364719;
		public static final int lan_commerceWar_type_tag_name309 = 2131364720;
		public static final int lan_commerceWar_type_tag_name310 = 2131364721;
		public static final int lan_commerceWar_type_tag_name311 = 2131364722;

	}
}
