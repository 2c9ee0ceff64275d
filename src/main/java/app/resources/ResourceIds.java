package app.resources;

/**
 * Holds integer resource ids as mutable static fields. Because none is final, none is a
 * compile-time constant. Every use reads the field at run time rather than having the number
 * copied into the caller, and any code in the program can reassign a field. Field order carries no
 * meaning; the entries are neither sorted nor grouped.
 */
public final class ResourceIds {
    /**
     * Each field name is the hexadecimal form of its own value with a "res_" prefix. Here
     * 0x7f120057 = 0x7f120000 + 0x57 = 2131886080 + 87 = 2131886167. Keep name and value in step
     * when adding or changing an entry, since the name is the only readable key.
     */
    public static int res_7f120057 = 2131886167;

    public static int res_7f1200db = 2131886299;

    public static int res_7f120167 = 2131886439;

    public static int res_7f1201f1 = 2131886577;

    public static int res_7f12005c = 2131886172;

    public static int res_7f1200de = 2131886302;

    public static int res_7f120169 = 2131886441;

    public static int res_7f1201f2 = 2131886578;

    public static int res_7f12005e = 2131886174;

    public static int res_7f1200e0 = 2131886304;

    public static int res_7f12016a = 2131886442;

    public static int res_7f1201f3 = 2131886579;

    public static int res_7f12005f = 2131886175;

    public static int res_7f1200e8 = 2131886312;

    public static int res_7f12016b = 2131886443;

    public static int res_7f1201f5 = 2131886581;

    public static int res_7f120060 = 2131886176;

    public static int res_7f1200e9 = 2131886313;

    public static int res_7f12016c = 2131886444;

    public static int res_7f1201f7 = 2131886583;

    public static int res_7f120061 = 2131886177;

    public static int res_7f1200ee = 2131886318;

    public static int res_7f120171 = 2131886449;

    public static int res_7f1201f8 = 2131886584;

    public static int res_7f120062 = 2131886178;

    public static int res_7f1200f0 = 2131886320;

    public static int res_7f120173 = 2131886451;

    public static int res_7f1201f9 = 2131886585;

    public static int res_7f120066 = 2131886182;

    public static int res_7f1200f1 = 2131886321;

    public static int res_7f120174 = 2131886452;

    public static int res_7f1201fc = 2131886588;

    public static int res_7f120067 = 2131886183;

    public static int res_7f1200fa = 2131886330;

    public static int res_7f120175 = 2131886453;

    public static int res_7f120200 = 2131886592;

    public static int res_7f120068 = 2131886184;

    public static int res_7f120103 = 2131886339;

    public static int res_7f12017a = 2131886458;

    public static int res_7f120201 = 2131886593;

    public static int res_7f120069 = 2131886185;

    public static int res_7f12010c = 2131886348;

    public static int res_7f12017b = 2131886459;

    public static int res_7f120202 = 2131886594;

    public static int res_7f12006a = 2131886186;

    public static int res_7f12010d = 2131886349;

    public static int res_7f12017d = 2131886461;

    public static int res_7f120203 = 2131886595;

    public static int res_7f12006d = 2131886189;

    public static int res_7f12010e = 2131886350;

    public static int res_7f12017f = 2131886463;

    public static int res_7f120204 = 2131886596;

    public static int res_7f12006f = 2131886191;

    public static int res_7f12010f = 2131886351;

    public static int res_7f120182 = 2131886466;

    public static int res_7f120207 = 2131886599;

    public static int res_7f120072 = 2131886194;

    public static int res_7f120110 = 2131886352;

    public static int res_7f120183 = 2131886467;

    public static int res_7f120208 = 2131886600;

    public static int res_7f120074 = 2131886196;

    public static int res_7f120111 = 2131886353;

    public static int res_7f120187 = 2131886471;

    public static int res_7f120209 = 2131886601;

    public static int res_7f120077 = 2131886199;

    public static int res_7f120112 = 2131886354;

    public static int res_7f120188 = 2131886472;

    public static int res_7f12020a = 2131886602;

    public static int res_7f120078 = 2131886200;

    public static int res_7f120113 = 2131886355;

    public static int res_7f120196 = 2131886486;

    public static int res_7f120213 = 2131886611;

    public static int res_7f12007e = 2131886206;

    public static int res_7f120114 = 2131886356;

    public static int res_7f120197 = 2131886487;

    public static int res_7f120218 = 2131886616;

    public static int res_7f12007f = 2131886207;

    public static int res_7f120115 = 2131886357;

    public static int res_7f12019e = 2131886494;

    public static int res_7f120219 = 2131886617;

    public static int res_7f120082 = 2131886210;

    public static int res_7f120116 = 2131886358;

    public static int res_7f1201a0 = 2131886496;

    public static int res_7f12021a = 2131886618;

    public static int res_7f120087 = 2131886215;

    public static int res_7f120117 = 2131886359;

    public static int res_7f1201a1 = 2131886497;

    public static int res_7f12021b = 2131886619;

    public static int res_7f120089 = 2131886217;

    public static int res_7f12011f = 2131886367;

    public static int res_7f1201a3 = 2131886499;

    public static int res_7f120222 = 2131886626;

    public static int res_7f12008a = 2131886218;

    public static int res_7f120120 = 2131886368;

    public static int res_7f1201a8 = 2131886504;

    public static int res_7f12023f = 2131886655;

    public static int res_7f12008f = 2131886223;

    public static int res_7f120121 = 2131886369;

    public static int res_7f1201a9 = 2131886505;

    /**
     * All values share the upper 16 bits 0x7f12 and differ only in the low 16 bits. This one sits
     * well past its neighbours: 0x342 = 834, so 2131886080 + 834 = 2131886914.
     */
    public static int res_7f120342 = 2131886914;

    public static int res_7f120094 = 2131886228;

    public static int res_7f120122 = 2131886370;

    public static int res_7f1201ab = 2131886507;

    public static int res_7f120347 = 2131886919;

    /**
     * Lowest id in the table: 0x7f120001 = 2131886080 + 1. The low part runs from 0x0001 up to
     * 0x03a1 (2131887009), and every value stays below 0x80000000, so all of them are positive
     * ints.
     */
    public static int res_7f120001 = 2131886081;

    public static int res_7f120095 = 2131886229;

    public static int res_7f120123 = 2131886371;

    public static int res_7f1201ae = 2131886510;

    public static int res_7f120349 = 2131886921;

    public static int res_7f120004 = 2131886084;

    public static int res_7f120097 = 2131886231;

    public static int res_7f120128 = 2131886376;

    public static int res_7f1201b5 = 2131886517;

    public static int res_7f1203a1 = 2131887009;

    public static int res_7f120008 = 2131886088;

    public static int res_7f120098 = 2131886232;

    public static int res_7f12012a = 2131886378;

    public static int res_7f1201b6 = 2131886518;

    public static int res_7f12000a = 2131886090;

    public static int res_7f120099 = 2131886233;

    public static int res_7f12012b = 2131886379;

    public static int res_7f1201b7 = 2131886519;

    public static int res_7f12000e = 2131886094;

    public static int res_7f12009b = 2131886235;

    public static int res_7f120131 = 2131886385;

    public static int res_7f1201bb = 2131886523;

    public static int res_7f12000f = 2131886095;

    public static int res_7f12009c = 2131886236;

    public static int res_7f120134 = 2131886388;

    public static int res_7f1201bc = 2131886524;

    public static int res_7f120010 = 2131886096;

    public static int res_7f12009d = 2131886237;

    public static int res_7f120135 = 2131886389;

    public static int res_7f1201bf = 2131886527;

    public static int res_7f120018 = 2131886104;

    public static int res_7f12009e = 2131886238;

    public static int res_7f120136 = 2131886390;

    public static int res_7f1201c2 = 2131886530;

    public static int res_7f120019 = 2131886105;

    public static int res_7f12009f = 2131886239;

    public static int res_7f120137 = 2131886391;

    public static int res_7f1201ca = 2131886538;

    public static int res_7f12001f = 2131886111;

    public static int res_7f1200a0 = 2131886240;

    public static int res_7f12013a = 2131886394;

    public static int res_7f1201cc = 2131886540;

    public static int res_7f120020 = 2131886112;

    public static int res_7f1200a1 = 2131886241;

    public static int res_7f12013b = 2131886395;

    public static int res_7f1201d3 = 2131886547;

    public static int res_7f120026 = 2131886118;

    public static int res_7f1200a7 = 2131886247;

    public static int res_7f12013c = 2131886396;

    public static int res_7f1201d4 = 2131886548;

    public static int res_7f12002e = 2131886126;

    public static int res_7f1200aa = 2131886250;

    public static int res_7f120142 = 2131886402;

    public static int res_7f1201d5 = 2131886549;

    public static int res_7f120031 = 2131886129;

    public static int res_7f1200ac = 2131886252;

    public static int res_7f120143 = 2131886403;

    public static int res_7f1201d6 = 2131886550;

    public static int res_7f120033 = 2131886131;

    public static int res_7f1200b0 = 2131886256;

    public static int res_7f120144 = 2131886404;

    public static int res_7f1201d7 = 2131886551;

    public static int res_7f120036 = 2131886134;

    public static int res_7f1200b2 = 2131886258;

    public static int res_7f120145 = 2131886405;

    public static int res_7f1201d9 = 2131886553;

    public static int res_7f120039 = 2131886137;

    public static int res_7f1200b4 = 2131886260;

    public static int res_7f12014d = 2131886413;

    public static int res_7f1201db = 2131886555;

    public static int res_7f12003a = 2131886138;

    public static int res_7f1200b6 = 2131886262;

    public static int res_7f12014f = 2131886415;

    public static int res_7f1201dc = 2131886556;

    public static int res_7f12003e = 2131886142;

    public static int res_7f1200cd = 2131886285;

    public static int res_7f120151 = 2131886417;

    public static int res_7f1201df = 2131886559;

    public static int res_7f12003f = 2131886143;

    public static int res_7f1200d3 = 2131886291;

    public static int res_7f120159 = 2131886425;

    public static int res_7f1201e5 = 2131886565;

    public static int res_7f120041 = 2131886145;

    public static int res_7f1200d4 = 2131886292;

    public static int res_7f12015c = 2131886428;

    public static int res_7f1201e6 = 2131886566;

    public static int res_7f120046 = 2131886150;

    public static int res_7f1200d5 = 2131886293;

    public static int res_7f12015e = 2131886430;

    public static int res_7f1201ea = 2131886570;

    public static int res_7f12004d = 2131886157;

    public static int res_7f1200d7 = 2131886295;

    public static int res_7f12015f = 2131886431;

    public static int res_7f1201eb = 2131886571;

    public static int res_7f120052 = 2131886162;

    public static int res_7f1200d8 = 2131886296;

    public static int res_7f120161 = 2131886433;

    public static int res_7f1201ec = 2131886572;

    public static int res_7f120055 = 2131886165;

    public static int res_7f1200d9 = 2131886297;

    public static int res_7f120164 = 2131886436;

    public static int res_7f1201ed = 2131886573;

    public static int res_7f120056 = 2131886166;

    public static int res_7f1200da = 2131886298;

    public static int res_7f120166 = 2131886438;

    public static int res_7f1201f0 = 2131886576;
}
