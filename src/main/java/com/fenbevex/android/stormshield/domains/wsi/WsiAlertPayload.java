/*
 * Holds one alert payload as plain string properties and resolves its codes through three static
 * lookup tables that are built once when the class loads. The sound field, a .caf file name, is
 * looked up in SOUNDS to get a raw resource id. The locKey field, an alert code such as SN_Y, is
 * looked up in ALERT_TYPES for display text and in ALERT_TYPE_TO_SOUND for a raw resource name.
 * Each map is created just before the static block that fills it, and static initializers run in
 * textual order, so every table is complete before any instance method reads it. The setters store
 * values with no checks, and the map-based getters return null for absent keys.
 */
package com.fenbevex.android.stormshield.domains.wsi;

import com.fenbevex.android.stormshield.R;

import java.util.HashMap;
import java.util.Map;

/**
 * No constructor is declared, so the implicit no-argument constructor leaves every instance field
 * null. Set locKey and sound through their setters before calling the derived getters at the
 * bottom of the class.
 */
public class WsiAlertPayload {

    /**
     * Maps a sound file name, with its .caf extension and exact case, to the id of a bundled raw
     * resource; getSoundFile looks up the sound field here. Matching uses String.equals, so
     * TorWrn.caf finds R.raw.torwrn, but torwrn.caf or TorWrn finds nothing and gives null.
     */
    public static final Map<String, Integer> SOUNDS = new HashMap<>();

    static {
        // The first group of keys are mixed-case names rather than alert codes, so for these
        // alerts the sound field must hold the mixed-case name. For example, a sound of AvlWrn.caf
        // resolves to R.raw.avlwrn, while AVAL_W.caf is not a key at all and would give null.
        SOUNDS.put("AvlWrn.caf", R.raw.avlwrn);
        SOUNDS.put("BlzWrn.caf", R.raw.blzwrn);
        SOUNDS.put("DstStmWrn.caf", R.raw.dststmwrn);
        SOUNDS.put("ExcHtWrn.caf", R.raw.exchtwrn);
        SOUNDS.put("ExtCldWrn.caf", R.raw.extcldwrn);
        SOUNDS.put("FFrzWrn.caf", R.raw.ffrzwrn);
        SOUNDS.put("FlaFloWat.caf", R.raw.flaflowat);
        SOUNDS.put("FlaFloWrn.caf", R.raw.flaflowrn);
        SOUNDS.put("FrstAdv.caf", R.raw.frstadv);
        SOUNDS.put("FrzRnWrn.caf", R.raw.frzrnwrn);
        SOUNDS.put("FrzWrn.caf", R.raw.frzwrn);
        SOUNDS.put("HiWndWrn.caf", R.raw.hiwndwrn);
        SOUNDS.put("HtWrn.caf", R.raw.htwrn);
        // The space before the digit is part of the key, so HtWrn 2.caf maps to R.raw.htwrn2 while
        // HtWrn2.caf matches nothing.
        SOUNDS.put("HtWrn 2.caf", R.raw.htwrn2);
        SOUNDS.put("HurFrcWndWrn.caf", R.raw.hurfrcwndwrn);
        SOUNDS.put("HurWat.caf", R.raw.hurwat);
        SOUNDS.put("HurWat 2.caf", R.raw.hurwat2);
        SOUNDS.put("HurWrn.caf", R.raw.hurwrn);
        SOUNDS.put("HurWrn 2.caf", R.raw.hurwrn2);
        SOUNDS.put("IceStmWrn.caf", R.raw.icestmwrn);
        // Ltng.caf points at R.raw.ltng, the same resource that LG_C.caf and LG_D.caf reuse near
        // the end of this block, so three different keys play one sound.
        SOUNDS.put("Ltng.caf", R.raw.ltng);
        SOUNDS.put("LESnwWrn.caf", R.raw.lesnwwrn);
        SOUNDS.put("LSWndWrn.caf", R.raw.lswndwrn);
        SOUNDS.put("RnWrn.caf", R.raw.rnwrn);
        SOUNDS.put("SevTstmWat.caf", R.raw.sevtstmwat);
        SOUNDS.put("SevTstmWrn.caf", R.raw.sevtstmwrn);
        SOUNDS.put("SevWndWrn.caf", R.raw.sevwndwrn);
        SOUNDS.put("SnwSqlWrn.caf", R.raw.snwsqlwrn);
        SOUNDS.put("SnwWrn.caf", R.raw.snwwrn);
        SOUNDS.put("StmSrgWrn.caf", R.raw.stmsrgwrn);
        SOUNDS.put("StrWndWrn.caf", R.raw.strwndwrn);
        SOUNDS.put("TorWat.caf", R.raw.torwat);
        SOUNDS.put("TorWrn.caf", R.raw.torwrn);
        SOUNDS.put("TrpStmWat.caf", R.raw.trpstmwat);
        // The spaced variants here and for the hurricane and tropical storm warnings are the
        // resources that ALERT_TYPE_TO_SOUND names with a trailing 2 for the inland codes HI_W,
        // HI_A, TI_W and TI_A.
        SOUNDS.put("TrpStmWat 2.caf", R.raw.trpstmwat2);
        SOUNDS.put("TrpStmWrn.caf", R.raw.trpstmwrn);
        SOUNDS.put("TrpStmWrn 2.caf", R.raw.trpstmwrn2);
        SOUNDS.put("TsuWat.caf", R.raw.tsuwat);
        SOUNDS.put("TsuWrn.caf", R.raw.tsuwrn);
        SOUNDS.put("TyphWat.caf", R.raw.typhwat);
        SOUNDS.put("TyphWrn.caf", R.raw.typhwrn);
        SOUNDS.put("WinStmWrn.caf", R.raw.winstmwrn);
        SOUNDS.put("WndChlWrn.caf", R.raw.wndchlwrn);
        SOUNDS.put("WndWrn.caf", R.raw.wndwrn);
        SOUNDS.put("WrkWndWrn.caf", R.raw.wrkwndwrn);
        SOUNDS.put("WxWrn.caf", R.raw.wxwrn);
        // From here to the lightning entries, each key is an alert code with .caf appended and the
        // resource is that code lowercased without its underscore. For example, SN_Y.caf gives
        // R.raw.sny, which matches the name sny that ALERT_TYPE_TO_SOUND gives for SN_Y.
        SOUNDS.put("SN_Y.caf", R.raw.sny);
        SOUNDS.put("HS_W.caf", R.raw.hsw);
        SOUNDS.put("BS_Y.caf", R.raw.bsy);
        SOUNDS.put("SB_Y.caf", R.raw.sby);
        SOUNDS.put("BZ_A.caf", R.raw.bza);
        SOUNDS.put("LE_A.caf", R.raw.lea);
        SOUNDS.put("LE_Y.caf", R.raw.ley);
        SOUNDS.put("FZ_A.caf", R.raw.fza);
        SOUNDS.put("TNO_L.caf", R.raw.tnol);
        SOUNDS.put("TAD_M.caf", R.raw.tadm);
        SOUNDS.put("TAP_W.caf", R.raw.tapw);
        SOUNDS.put("TAP_A.caf", R.raw.tapa);
        SOUNDS.put("TAQ_Y.caf", R.raw.taqy);
        SOUNDS.put("TAQ_L.caf", R.raw.taql);
        SOUNDS.put("TAQH_Y.caf", R.raw.taqhy);
        SOUNDS.put("TAQ_W.caf", R.raw.taqw);
        SOUNDS.put("TAQ_A.caf", R.raw.taqa);
        SOUNDS.put("AS_O.caf", R.raw.aso);
        SOUNDS.put("TAW_W.caf", R.raw.taww);
        SOUNDS.put("ARCF_W.caf", R.raw.arcfw);
        SOUNDS.put("AF_Y.caf", R.raw.afy);
        SOUNDS.put("AF_W.caf", R.raw.afw);
        SOUNDS.put("TAV_M.caf", R.raw.tavm);
        SOUNDS.put("TAV_A.caf", R.raw.tava);
        SOUNDS.put("AWW_W.caf", R.raw.awww);
        SOUNDS.put("BH_S.caf", R.raw.bhs);
        SOUNDS.put("DU_Y.caf", R.raw.duy);
        SOUNDS.put("BW_Y.caf", R.raw.bwy);
        SOUNDS.put("TCA_L.caf", R.raw.tcal);
        SOUNDS.put("TCD_W.caf", R.raw.tcdw);
        SOUNDS.put("CF_Y.caf", R.raw.cfy);
        SOUNDS.put("CF_S.caf", R.raw.cfs);
        SOUNDS.put("CF_W.caf", R.raw.cfw);
        SOUNDS.put("CF_A.caf", R.raw.cfa);
        SOUNDS.put("TCL_B.caf", R.raw.tclb);
        SOUNDS.put("MF_Y.caf", R.raw.mfy);
        SOUNDS.put("MS_Y.caf", R.raw.msy);
        SOUNDS.put("TEQ_W.caf", R.raw.teqw);
        SOUNDS.put("TEV_L.caf", R.raw.tevl);
        SOUNDS.put("EH_A.caf", R.raw.eha);
        // EC_W.caf and ExtCldWrn.caf are separate keys with separate resources. Which one
        // getSoundFile returns depends only on the sound string, never on locKey.
        SOUNDS.put("EC_W.caf", R.raw.ecw);
        SOUNDS.put("EC_A.caf", R.raw.eca);
        SOUNDS.put("EW_W.caf", R.raw.eww);
        SOUNDS.put("TFI_W.caf", R.raw.tfiw);
        SOUNDS.put("FW_B.caf", R.raw.fwb);
        SOUNDS.put("FW_W.caf", R.raw.fww);
        SOUNDS.put("FW_A.caf", R.raw.fwa);
        SOUNDS.put("FA_Y.caf", R.raw.fay);
        SOUNDS.put("FA_B.caf", R.raw.fab);
        SOUNDS.put("FA_W.caf", R.raw.faw);
        SOUNDS.put("FA_A.caf", R.raw.faa);
        SOUNDS.put("FG_Y.caf", R.raw.fgy);
        SOUNDS.put("FDRZ_Y.caf", R.raw.fdrzy);
        SOUNDS.put("ZF_Y.caf", R.raw.zfy);
        SOUNDS.put("ZR_Y.caf", R.raw.zry);
        SOUNDS.put("ZY_Y.caf", R.raw.zyy);
        SOUNDS.put("ZY_W.caf", R.raw.zyw);
        SOUNDS.put("GL_W.caf", R.raw.glw);
        SOUNDS.put("GL_A.caf", R.raw.gla);
        SOUNDS.put("HZ_W.caf", R.raw.hzw);
        SOUNDS.put("SE_W.caf", R.raw.sew);
        SOUNDS.put("SE_A.caf", R.raw.sea);
        SOUNDS.put("HT_Y.caf", R.raw.hty);
        SOUNDS.put("UP_W.caf", R.raw.upw);
        SOUNDS.put("UP_A.caf", R.raw.upa);
        SOUNDS.put("SU_Y.caf", R.raw.suy);
        SOUNDS.put("SU_W.caf", R.raw.suw);
        SOUNDS.put("HGWL_W.caf", R.raw.hgwlw);
        SOUNDS.put("HW_A.caf", R.raw.hwa);
        SOUNDS.put("HY_S.caf", R.raw.hys);
        SOUNDS.put("HY_W.caf", R.raw.hyw);
        SOUNDS.put("ICEA_W.caf", R.raw.iceaw);
        SOUNDS.put("ICEP_W.caf", R.raw.icepw);
        SOUNDS.put("LB_Y.caf", R.raw.lby);
        SOUNDS.put("LW_Y.caf", R.raw.lwy);
        SOUNDS.put("LS_Y.caf", R.raw.lsy);
        SOUNDS.put("LS_S.caf", R.raw.lss);
        SOUNDS.put("LS_W.caf", R.raw.lsw);
        SOUNDS.put("LS_A.caf", R.raw.lsa);
        SOUNDS.put("TLA_W.caf", R.raw.tlaw);
        SOUNDS.put("TLC_L.caf", R.raw.tlcl);
        SOUNDS.put("LO_Y.caf", R.raw.loy);
        SOUNDS.put("MA_S.caf", R.raw.mas);
        SOUNDS.put("TNM_L.caf", R.raw.tnml);
        SOUNDS.put("TNU_W.caf", R.raw.tnuw);
        SOUNDS.put("TOZ_A.caf", R.raw.toza);
        SOUNDS.put("TOZ_W.caf", R.raw.tozw);
        SOUNDS.put("TRH_W.caf", R.raw.trhw);
        SOUNDS.put("RCCL_W.caf", R.raw.rcclw);
        SOUNDS.put("RP_S.caf", R.raw.rps);
        SOUNDS.put("FL_Y.caf", R.raw.fly);
        SOUNDS.put("FL_W.caf", R.raw.flw);
        SOUNDS.put("FL_A.caf", R.raw.fla);
        SOUNDS.put("TSA_W.caf", R.raw.tsaw);
        SOUNDS.put("TSA_A.caf", R.raw.tsaa);
        SOUNDS.put("TSP_W.caf", R.raw.tspw);
        SOUNDS.put("TSG_Y.caf", R.raw.tsgy);
        SOUNDS.put("TSG_L.caf", R.raw.tsgl);
        SOUNDS.put("SC_Y.caf", R.raw.scy);
        SOUNDS.put("SW_Y.caf", R.raw.swy);
        SOUNDS.put("RB_Y.caf", R.raw.rby);
        SOUNDS.put("SI_Y.caf", R.raw.siy);
        SOUNDS.put("SNSQ_A.caf", R.raw.snsqa);
        SOUNDS.put("TWX_R.caf", R.raw.twxr);
        SOUNDS.put("TAQS_S.caf", R.raw.taqss);
        SOUNDS.put("ICES_W.caf", R.raw.icesw);
        SOUNDS.put("MA_W.caf", R.raw.maw);
        SOUNDS.put("MA_A.caf", R.raw.maa);
        SOUNDS.put("TSL_S.caf", R.raw.tsls);
        SOUNDS.put("SQAL_W.caf", R.raw.sqalw);
        SOUNDS.put("SQAL_A.caf", R.raw.sqala);
        SOUNDS.put("SS_A.caf", R.raw.ssa);
        SOUNDS.put("SR_W.caf", R.raw.srw);
        SOUNDS.put("SR_A.caf", R.raw.sra);
        SOUNDS.put("HU_S.caf", R.raw.hus);
        SOUNDS.put("TR_S.caf", R.raw.trs);
        SOUNDS.put("TTP_S.caf", R.raw.ttps);
        SOUNDS.put("TVO_W.caf", R.raw.tvow);
        SOUNDS.put("WTSP_A.caf", R.raw.wtspa);
        SOUNDS.put("GNWX_Y.caf", R.raw.gnwxy);
        SOUNDS.put("GNWX_B.caf", R.raw.gnwxb);
        SOUNDS.put("WI_Y.caf", R.raw.wiy);
        SOUNDS.put("WC_Y.caf", R.raw.wcy);
        SOUNDS.put("WS_A.caf", R.raw.wsa);
        SOUNDS.put("WW_Y.caf", R.raw.wwy);
        SOUNDS.put("WW_B.caf", R.raw.wwb);
        SOUNDS.put("FL_S.caf", R.raw.fls);
        SOUNDS.put("AS_Y.caf", R.raw.asy);
        SOUNDS.put("TOZ_L.caf", R.raw.tozl);
        SOUNDS.put("TS_B.caf", R.raw.tsb);
        SOUNDS.put("TY_S.caf", R.raw.tys);
        SOUNDS.put("WTSP_W.caf", R.raw.wtspw);
        // Both lightning codes break the code-to-name pattern and reuse R.raw.ltng, so LG_C.caf,
        // LG_D.caf and Ltng.caf all play the same file.
        SOUNDS.put("LG_C.caf", R.raw.ltng);
        SOUNDS.put("LG_D.caf", R.raw.ltng);

        // TS_Y.caf sits apart from the rest but is looked up like any other key. HashMap does not
        // keep insertion order, so where an entry sits in this block makes no difference to
        // lookups.
        SOUNDS.put("TS_Y.caf", R.raw.tsy);
    }
    // alert key to display text
    public static final Map<String, String> ALERT_TYPES = new HashMap<>();

    static {
        // Filled after SOUNDS, which makes no difference because none of the three tables reads
        // another during initialization. getAlertText reads this table with locKey, so AVAL_W
        // yields Avalanche Warning, and an unlisted code yields null rather than a default text.
        ALERT_TYPES.put("AVAL_W", "Avalanche Warning");
        ALERT_TYPES.put("BZ_W", "Blizzard Warning");
        ALERT_TYPES.put("DS_W", "Dust Storm Warning");
        ALERT_TYPES.put("EH_W", "Excessive Heat Warning");
        ALERT_TYPES.put("EC_W", "Extreme Cold Warning");
        // H_W is put twice, here and again below as Heat Warning. HashMap.put replaces the earlier
        // value, so getAlertText for H_W returns Heat Warning, and this text is never returned.
        ALERT_TYPES.put("H_W", "Extreme Heat Warning");
        ALERT_TYPES.put("FF_W", "Flash Flood Warning");
        ALERT_TYPES.put("FF_A", "Flash Flood Watch");
        ALERT_TYPES.put("FFRZ_W", "Flash Freeze Warning");
        ALERT_TYPES.put("FZ_W", "Freeze Warning");
        ALERT_TYPES.put("ZR_W", "Freezing Rain Warning");
        ALERT_TYPES.put("FR_Y", "Frost Advisory");
        ALERT_TYPES.put("H_W", "Heat Warning");
        ALERT_TYPES.put("HW_W", "High Wind Warning");
        ALERT_TYPES.put("HF_W", "Hurricane Force Wind Warning");
        ALERT_TYPES.put("HU_W", "Hurricane Warning");
        ALERT_TYPES.put("HU_A", "Hurricane Watch");
        ALERT_TYPES.put("IS_W", "Ice Storm Warning");
        ALERT_TYPES.put("HI_W", "Inland Hurricane Warning");
        ALERT_TYPES.put("HI_A", "Inland Hurricane Watch");
        ALERT_TYPES.put("TI_W", "Inland Tropical Storm Warning");
        ALERT_TYPES.put("TI_A", "Inland Tropical Storm Watch");
        ALERT_TYPES.put("LE_W", "Lake Effect Snow Warning");
        ALERT_TYPES.put("LSWI_W", "Les Suetes Wind Warning");
        ALERT_TYPES.put("RNFL_W", "Rainfall Warning");
        ALERT_TYPES.put("SV_W", "Severe Thunderstorm Warning");
        ALERT_TYPES.put("SV_A", "Severe Thunderstorm Watch");
        ALERT_TYPES.put("SVWI_W", "Severe Wind Warning");
        ALERT_TYPES.put("SNSQ_W", "Snow Squall Warning");
        ALERT_TYPES.put("SN_W", "Snowfall Warning");
        ALERT_TYPES.put("SSRG_W", "Storm Surge Warning");
        ALERT_TYPES.put("STW_W", "Strong Wind Warning");
        ALERT_TYPES.put("TO_W", "Tornado Warning");
        ALERT_TYPES.put("TO_A", "Tornado Watch");
        ALERT_TYPES.put("TR_W", "Tropical Storm Warning");
        ALERT_TYPES.put("TR_A", "Tropical Storm Watch");
        ALERT_TYPES.put("TS_W", "Tsunami Warning");
        ALERT_TYPES.put("TS_A", "Tsunami Watch");
        ALERT_TYPES.put("TY_W", "Typhoon Warning");
        ALERT_TYPES.put("TY_A", "Typhoon Watch");
        ALERT_TYPES.put("GNWX_W", "Weather Warning");
        ALERT_TYPES.put("WC_W", "Wind Chill Warning");
        ALERT_TYPES.put("WI_W", "Wind Warning");
        ALERT_TYPES.put("WS_W", "Winter Storm Warning");
        ALERT_TYPES.put("WRWI_W", "Wreckhouse Wind Warning");
        // These codes also appear as code.caf keys in SOUNDS. Most of the earlier codes in this
        // block, such as BZ_W, have no such key there and play through the mixed-case sound names
        // instead.
        ALERT_TYPES.put("SN_Y", "Snow Advisory");
        ALERT_TYPES.put("HS_W", "Heavy Snow Warning");
        ALERT_TYPES.put("BS_Y", "Blowing Snow Advisory");
        ALERT_TYPES.put("SB_Y", "Snow and Blowing Snow Advisory");
        ALERT_TYPES.put("BZ_A", "Blizzard Watch");
        ALERT_TYPES.put("LE_A", "Lake Effect Snow Watch");
        ALERT_TYPES.put("LE_Y", "Lake Effect Snow Advisory");
        ALERT_TYPES.put("FZ_A", "Freeze Watch");
        // Non-weather codes such as TNO_L share the same tables and lookups. Apart from the
        // lightning check, nothing in this class treats one code differently from another.
        ALERT_TYPES.put("TNO_L", "911 Telephone Outage Emergency");
        ALERT_TYPES.put("TAD_M", "Administrative Message");
        ALERT_TYPES.put("TAP_W", "Air Pollution Warning");
        ALERT_TYPES.put("TAP_A", "Air Pollution Watch");
        ALERT_TYPES.put("TAQ_Y", "Air Quality Advisory");
        ALERT_TYPES.put("TAQ_L", "Air Quality Alert");
        ALERT_TYPES.put("TAQH_Y", "Air Quality and Health Advisory");
        ALERT_TYPES.put("TAQ_W", "Air Quality Warning");
        ALERT_TYPES.put("TAQ_A", "Air Quality Watch");
        ALERT_TYPES.put("AS_Y", "Air Stagnation Advisory");
        ALERT_TYPES.put("AS_O", "Air Stagnation Outlook");
        ALERT_TYPES.put("TAW_W", "Airport Weather Warning");
        ALERT_TYPES.put("ARCF_W", "Arctic Outflow Warning");
        ALERT_TYPES.put("AF_Y", "Ashfall Advisory");
        ALERT_TYPES.put("AF_W", "Ashfall Warning");
        ALERT_TYPES.put("TAV_M", "Avalanche Bulletin");
        ALERT_TYPES.put("TAV_A", "Avalanche Watch");
        ALERT_TYPES.put("AWW_W", "Aviation Weather Warning");
        ALERT_TYPES.put("BH_S", "Beach Hazard Statement");
        ALERT_TYPES.put("DU_Y", "Blowing Dust Advisory");
        ALERT_TYPES.put("BW_Y", "Brisk Wind Advisory");
        ALERT_TYPES.put("TCA_L", "Child Abduction Emergency");
        ALERT_TYPES.put("TCD_W", "Civil Danger Warning");
        ALERT_TYPES.put("CF_Y", "Coastal Flood Advisory");
        ALERT_TYPES.put("CF_S", "Coastal Flood Statement");
        ALERT_TYPES.put("CF_W", "Coastal Flood Warning");
        ALERT_TYPES.put("CF_A", "Coastal Flood Watch");
        ALERT_TYPES.put("TCL_B", "Coastal/Lakeshore Bulletin");
        ALERT_TYPES.put("MF_Y", "Dense Fog Advisory");
        ALERT_TYPES.put("MS_Y", "Dense Smoke Advisory");
        ALERT_TYPES.put("TEQ_W", "Earthquake Warning");
        ALERT_TYPES.put("TEV_L", "Evacuation Immediate Bulletin");
        ALERT_TYPES.put("EH_A", "Excessive Heat Watch");
        // This second EC_W put stores the same text as the first, so the table is unchanged.
        ALERT_TYPES.put("EC_W", "Extreme Cold Warning");
        ALERT_TYPES.put("EC_A", "Extreme Cold Watch");
        ALERT_TYPES.put("EW_W", "Extreme Wind Warning");
        ALERT_TYPES.put("TFI_W", "Fire Warning");
        ALERT_TYPES.put("FW_B", "Fire Weather Bulletin");
        // A later FW_W put replaces this text, so FW_W displays Red Flag Warning.
        ALERT_TYPES.put("FW_W", "Fire Weather Warning");
        ALERT_TYPES.put("FW_A", "Fire Weather Watch");
        ALERT_TYPES.put("FA_Y", "Flood Advisory");
        ALERT_TYPES.put("FA_B", "Flood Bulletin");
        ALERT_TYPES.put("FA_W", "Flood Warning");
        ALERT_TYPES.put("FA_A", "Flood Watch");
        ALERT_TYPES.put("FG_Y", "Fog Advisory");
        ALERT_TYPES.put("FDRZ_Y", "Freezing Drizzle Advisory");
        ALERT_TYPES.put("ZF_Y", "Freezing Fog Advisory");
        ALERT_TYPES.put("ZR_Y", "Freezing Rain Advisory");
        ALERT_TYPES.put("ZY_Y", "Freezing Spray Advisory");
        ALERT_TYPES.put("ZY_W", "Freezing Spray Warning");
        ALERT_TYPES.put("GL_W", "Gale Warning");
        ALERT_TYPES.put("GL_A", "Gale Watch");
        ALERT_TYPES.put("HZ_W", "Hard Freeze Warning");
        ALERT_TYPES.put("SE_W", "Hazardous Seas Warning");
        ALERT_TYPES.put("SE_A", "Hazardous Seas Watch");
        ALERT_TYPES.put("HT_Y", "Heat Advisory");
        ALERT_TYPES.put("UP_W", "Heavy Freezing Spray Warning");
        ALERT_TYPES.put("UP_A", "Heavy Freezing Spray Watch");
        ALERT_TYPES.put("SU_Y", "High Surf Advisory");
        ALERT_TYPES.put("SU_W", "High Surf Warning");
        ALERT_TYPES.put("HGWL_W", "High Water Level Warning");
        ALERT_TYPES.put("HW_A", "High Wind Watch");
        // A later HU_S put replaces this text, so HU_S displays Tropical Cyclone Statement.
        ALERT_TYPES.put("HU_S", "Hurricane Statement");
        ALERT_TYPES.put("HY_S", "Hydrologic Statement");
        ALERT_TYPES.put("HY_W", "Hydrologic Warning");
        ALERT_TYPES.put("ICEA_W", "Ice Accretion Warning");
        ALERT_TYPES.put("ICEP_W", "Ice Pressure Warning");
        ALERT_TYPES.put("LB_Y", "Lake Effect Snow and Blowing Snow Advisory");
        ALERT_TYPES.put("LW_Y", "Lake Wind Advisory");
        ALERT_TYPES.put("LS_Y", "Lakeshore Flood Advisory");
        ALERT_TYPES.put("LS_S", "Lakeshore Flood Statement");
        ALERT_TYPES.put("LS_W", "Lakeshore Flood Warning");
        ALERT_TYPES.put("LS_A", "Lakeshore Flood Watch");
        ALERT_TYPES.put("TLA_W", "Law Enforcement Warning");
        ALERT_TYPES.put("TLC_L", "Local Area Emergency");
        ALERT_TYPES.put("LO_Y", "Low Water Advisory");
        ALERT_TYPES.put("MA_S", "Marine Weather Statement");
        ALERT_TYPES.put("TNM_L", "Network Message Notification");
        ALERT_TYPES.put("TNU_W", "Nuclear Power Plant Warning");
        ALERT_TYPES.put("TOZ_A", "Ozone Action Day");
        ALERT_TYPES.put("TOZ_L", "Ozone Alert");
        ALERT_TYPES.put("TOZ_W", "Ozone Warning");
        ALERT_TYPES.put("TRH_W", "Radiological Hazard Warning");
        ALERT_TYPES.put("RCCL_W", "Rapid Closing of Coastal Leads Warning");
        ALERT_TYPES.put("FW_W", "Red Flag Warning");
        ALERT_TYPES.put("RP_S", "Rip Current Statement");
        ALERT_TYPES.put("FL_Y", "River Flood Advisory");
        ALERT_TYPES.put("FL_W", "River Flood Warning");
        ALERT_TYPES.put("FL_A", "River Flood Watch");
        ALERT_TYPES.put("TSA_W", "Severe Weather Warning");
        ALERT_TYPES.put("TSA_A", "Severe Weather Watch");
        ALERT_TYPES.put("TSP_W", "Shelter In Place Warning");
        ALERT_TYPES.put("TSG_Y", "Significant Weather Advisory");
        ALERT_TYPES.put("TSG_L", "Significant Weather Alert");
        ALERT_TYPES.put("SC_Y", "Small Craft Advisory");
        ALERT_TYPES.put("SW_Y", "Small Craft Advisory for Hazardous Seas");
        ALERT_TYPES.put("RB_Y", "Small Craft Advisory for Rough Bar");
        ALERT_TYPES.put("SI_Y", "Small Craft Advisory for Winds");
        ALERT_TYPES.put("SNSQ_A", "Snow Squall Watch");
        ALERT_TYPES.put("TWX_R", "Snowfall Report");
        ALERT_TYPES.put("TAQS_S", "Special Air Quality Statement");
        ALERT_TYPES.put("ICES_W", "Special Ice Warning");
        ALERT_TYPES.put("MA_W", "Special Marine Warning");
        ALERT_TYPES.put("MA_A", "Special Marine Watch");
        ALERT_TYPES.put("TSL_S", "Special Weather Statement");
        ALERT_TYPES.put("SQAL_W", "Squall Warning");
        ALERT_TYPES.put("SQAL_A", "Squall Watch");
        ALERT_TYPES.put("SS_A", "Storm Surge Watch");
        ALERT_TYPES.put("SR_W", "Storm Warning");
        ALERT_TYPES.put("SR_A", "Storm Watch");
        // Overwrites the HU_S entry set earlier in this block; this text is the one getAlertText
        // returns for HU_S.
        ALERT_TYPES.put("HU_S", "Tropical Cyclone Statement");
        ALERT_TYPES.put("TR_S", "Tropical Storm Statement");
        ALERT_TYPES.put("TTP_S", "Tropical Weather Statement");
        ALERT_TYPES.put("TS_Y", "Tsunami Advisory");
        ALERT_TYPES.put("TS_B", "Tsunami Bulletin");
        ALERT_TYPES.put("TY_S", "Typhoon Local Statement");
        ALERT_TYPES.put("TVO_W", "Volcano Warning");
        ALERT_TYPES.put("WTSP_W", "Waterspout Warning");
        ALERT_TYPES.put("WTSP_A", "Waterspout Watch");
        ALERT_TYPES.put("GNWX_Y", "Weather Advisory");
        ALERT_TYPES.put("GNWX_B", "Weather Bulletin");
        ALERT_TYPES.put("WI_Y", "Wind Advisory");
        ALERT_TYPES.put("WC_Y", "Wind Chill Advisory");
        ALERT_TYPES.put("WS_A", "Winter Storm Watch");
        ALERT_TYPES.put("WW_Y", "Winter Weather Advisory");
        ALERT_TYPES.put("WW_B", "Winter Weather Bulletin");
        ALERT_TYPES.put("FL_S", "Flood Statement");

        // LG_C and LG_D share one display text, and these are the two codes that isLightningAlert
        // checks for.
        ALERT_TYPES.put("LG_C", "Lightning Alert");
        ALERT_TYPES.put("LG_D", "Lightning Alert");
    }
    // alert key to raw sound resource name
    public static final Map<String, String> ALERT_TYPE_TO_SOUND = new HashMap<>();

    static {
        // getMp3 reads this table with locKey and returns a raw resource name as a String, not an
        // id. Each name here is also used as an R.raw reference in SOUNDS, so avlwrn here and
        // R.raw.avlwrn there refer to the same file.
        ALERT_TYPE_TO_SOUND.put("AVAL_W", "avlwrn"); //Avalanche Warning
        ALERT_TYPE_TO_SOUND.put("BZ_W", "blzwrn"); //Blizzard Warning
        ALERT_TYPE_TO_SOUND.put("DS_W", "dststmwrn"); //Dust Storm Warning
        ALERT_TYPE_TO_SOUND.put("EH_W", "exchtwrn"); //Excessive Heat Warning
        // EC_W is put again below with ecw, which replaces extcldwrn. As a result, getMp3 for EC_W
        // returns ecw, and its display text stays Extreme Cold Warning.
        ALERT_TYPE_TO_SOUND.put("EC_W", "extcldwrn"); //Extreme Cold Warning
        ALERT_TYPE_TO_SOUND.put("FF_W", "flaflowrn"); //Flash Flood Warning
        ALERT_TYPE_TO_SOUND.put("FF_A", "flaflowat"); //Flash Flood Watch
        ALERT_TYPE_TO_SOUND.put("FFRZ_W", "ffrzwrn"); //Flash Freeze Warning
        ALERT_TYPE_TO_SOUND.put("FZ_W", "frzwrn"); //Freeze Warning
        ALERT_TYPE_TO_SOUND.put("ZR_W", "frzrnwrn"); //Freezing Rain Warning
        ALERT_TYPE_TO_SOUND.put("FR_Y", "frstadv"); //Frost Advisory
        // H_W is put only once in this table, so the double entry in ALERT_TYPES does not carry
        // over here. H_W gives htwrn, while its display text is Heat Warning.
        ALERT_TYPE_TO_SOUND.put("H_W", "htwrn"); //Heat Warning
        ALERT_TYPE_TO_SOUND.put("HW_W", "hiwndwrn"); //High Wind Warning
        ALERT_TYPE_TO_SOUND.put("HF_W", "hurfrcwndwrn"); //Hurricane Force Wind Warning
        ALERT_TYPE_TO_SOUND.put("HU_W", "hurwrn"); //Hurricane Warning
        ALERT_TYPE_TO_SOUND.put("HU_A", "hurwat"); //Hurricane Watch
        ALERT_TYPE_TO_SOUND.put("IS_W", "icestmwrn"); //Ice Storm Warning
        // The inland codes use names ending in 2, the same resources that SOUNDS reaches through
        // keys with a space such as HurWrn 2.caf.
        ALERT_TYPE_TO_SOUND.put("HI_W", "hurwrn2"); //Inland Hurricane Warning
        ALERT_TYPE_TO_SOUND.put("HI_A", "hurwat2"); //Inland Hurricane Watch
        ALERT_TYPE_TO_SOUND.put("TI_W", "trpstmwrn2"); //Inland Tropical Storm Warning
        ALERT_TYPE_TO_SOUND.put("TI_A", "trpstmwat2"); //Inland Tropical Storm Watch
        ALERT_TYPE_TO_SOUND.put("LE_W", "lesnwwrn"); //Lake Effect Snow Warning
        ALERT_TYPE_TO_SOUND.put("LSWI_W", "lswndwrn"); //Les Suetes Wind Warning
        ALERT_TYPE_TO_SOUND.put("RNFL_W", "rnwrn"); //Rainfall Warning
        ALERT_TYPE_TO_SOUND.put("SV_W", "sevtstmwrn"); //Severe Thunderstorm Warning
        ALERT_TYPE_TO_SOUND.put("SV_A", "sevtstmwat"); //Severe Thunderstorm Watch
        ALERT_TYPE_TO_SOUND.put("SVWI_W", "sevwndwrn"); //Severe Wind Warning
        ALERT_TYPE_TO_SOUND.put("SNSQ_W", "snwsqlwrn"); //Snow Squall Warning
        ALERT_TYPE_TO_SOUND.put("SN_W", "snwwrn"); //Snowfall Warning
        ALERT_TYPE_TO_SOUND.put("SSRG_W", "stmsrgwrn"); //Storm Surge Warning
        ALERT_TYPE_TO_SOUND.put("STW_W", "strwndwrn"); //Strong Wind Warning
        ALERT_TYPE_TO_SOUND.put("TO_W", "torwrn"); //Tornado Warning
        ALERT_TYPE_TO_SOUND.put("TO_A", "torwat"); //Tornado Watch
        ALERT_TYPE_TO_SOUND.put("TR_W", "trpstmwrn"); //Tropical Storm Warning
        ALERT_TYPE_TO_SOUND.put("TR_A", "trpstmwat"); //Tropical Storm Watch
        ALERT_TYPE_TO_SOUND.put("TS_W", "tsuwrn"); //Tsunami Warning
        ALERT_TYPE_TO_SOUND.put("TS_A", "tsuwat"); //Tsunami Watch
        ALERT_TYPE_TO_SOUND.put("TY_W", "typhwrn"); //Typhoon Warning
        ALERT_TYPE_TO_SOUND.put("TY_A", "typhwat"); //Typhoon Watch
        ALERT_TYPE_TO_SOUND.put("GNWX_W", "wxwrn"); //Weather Warning
        ALERT_TYPE_TO_SOUND.put("WC_W", "wndchlwrn"); //Wind Chill Warning
        ALERT_TYPE_TO_SOUND.put("WI_W", "wndwrn"); //Wind Warning
        ALERT_TYPE_TO_SOUND.put("WS_W", "winstmwrn"); //Winter Storm Warning
        ALERT_TYPE_TO_SOUND.put("WRWI_W", "wrkwndwrn"); //Wreckhouse Wind Warning
        // From SN_Y to the lightning entries, each value is the key lowercased without its
        // underscore. For these codes, getMp3 and a sound of code.caf therefore name the same
        // resource; SN_Y gives sny, and SN_Y.caf gives R.raw.sny.
        ALERT_TYPE_TO_SOUND.put("SN_Y", "sny"); //Snow Advisory
        ALERT_TYPE_TO_SOUND.put("HS_W", "hsw"); //Heavy Snow Warning
        ALERT_TYPE_TO_SOUND.put("BS_Y", "bsy"); //Blowing Snow Advisory
        ALERT_TYPE_TO_SOUND.put("SB_Y", "sby"); //Snow and Blowing Snow Advisory
        ALERT_TYPE_TO_SOUND.put("BZ_A", "bza"); //Blizzard Watch
        ALERT_TYPE_TO_SOUND.put("LE_A", "lea"); //Lake Effect Snow Watch
        ALERT_TYPE_TO_SOUND.put("LE_Y", "ley"); //Lake Effect Snow Advisory
        ALERT_TYPE_TO_SOUND.put("FZ_A", "fza"); //Freeze Watch
        ALERT_TYPE_TO_SOUND.put("TNO_L", "tnol"); //911 Telephone Outage Emergency
        ALERT_TYPE_TO_SOUND.put("TAD_M", "tadm"); //Administrative Message
        ALERT_TYPE_TO_SOUND.put("TAP_W", "tapw"); //Air Pollution Warning
        ALERT_TYPE_TO_SOUND.put("TAP_A", "tapa"); //Air Pollution Watch
        ALERT_TYPE_TO_SOUND.put("TAQ_Y", "taqy"); //Air Quality Advisory
        ALERT_TYPE_TO_SOUND.put("TAQ_L", "taql"); //Air Quality Alert
        ALERT_TYPE_TO_SOUND.put("TAQH_Y", "taqhy"); //Air Quality and Health Advisory
        ALERT_TYPE_TO_SOUND.put("TAQ_W", "taqw"); //Air Quality Warning
        ALERT_TYPE_TO_SOUND.put("TAQ_A", "taqa"); //Air Quality Watch
        ALERT_TYPE_TO_SOUND.put("AS_Y", "asy"); //Air Stagnation Advisory
        ALERT_TYPE_TO_SOUND.put("AS_O", "aso"); //Air Stagnation Outlook
        ALERT_TYPE_TO_SOUND.put("TAW_W", "taww"); //Airport Weather Warning
        ALERT_TYPE_TO_SOUND.put("ARCF_W", "arcfw"); //Arctic Outflow Warning
        ALERT_TYPE_TO_SOUND.put("AF_Y", "afy"); //Ashfall Advisory
        ALERT_TYPE_TO_SOUND.put("AF_W", "afw"); //Ashfall Warning
        ALERT_TYPE_TO_SOUND.put("TAV_M", "tavm"); //Avalanche Bulletin
        ALERT_TYPE_TO_SOUND.put("TAV_A", "tava"); //Avalanche Watch
        ALERT_TYPE_TO_SOUND.put("AWW_W", "awww"); //Aviation Weather Warning
        ALERT_TYPE_TO_SOUND.put("BH_S", "bhs"); //Beach Hazard Statement
        ALERT_TYPE_TO_SOUND.put("DU_Y", "duy"); //Blowing Dust Advisory
        ALERT_TYPE_TO_SOUND.put("BW_Y", "bwy"); //Brisk Wind Advisory
        ALERT_TYPE_TO_SOUND.put("TCA_L", "tcal"); //Child Abduction Emergency
        ALERT_TYPE_TO_SOUND.put("TCD_W", "tcdw"); //Civil Danger Warning
        ALERT_TYPE_TO_SOUND.put("CF_Y", "cfy"); //Coastal Flood Advisory
        ALERT_TYPE_TO_SOUND.put("CF_S", "cfs"); //Coastal Flood Statement
        ALERT_TYPE_TO_SOUND.put("CF_W", "cfw"); //Coastal Flood Warning
        ALERT_TYPE_TO_SOUND.put("CF_A", "cfa"); //Coastal Flood Watch
        ALERT_TYPE_TO_SOUND.put("TCL_B", "tclb"); //Coastal Lakeshore Bulletin
        ALERT_TYPE_TO_SOUND.put("MF_Y", "mfy"); //Dense Fog Advisory
        ALERT_TYPE_TO_SOUND.put("MS_Y", "msy"); //Dense Smoke Advisory
        ALERT_TYPE_TO_SOUND.put("TEQ_W", "teqw"); //Earthquake Warning
        ALERT_TYPE_TO_SOUND.put("TEV_L", "tevl"); //Evacuation Immediate Bulletin
        ALERT_TYPE_TO_SOUND.put("EH_A", "eha"); //Excessive Heat Watch
        ALERT_TYPE_TO_SOUND.put("EC_W", "ecw"); //Extreme Cold Warning
        ALERT_TYPE_TO_SOUND.put("EC_A", "eca"); //Extreme Cold Watch
        ALERT_TYPE_TO_SOUND.put("EW_W", "eww"); //Extreme Wind Warning
        ALERT_TYPE_TO_SOUND.put("TFI_W", "tfiw"); //Fire Warning
        ALERT_TYPE_TO_SOUND.put("FW_B", "fwb"); //Fire Weather Bulletin
        ALERT_TYPE_TO_SOUND.put("FW_W", "fww"); //Fire Weather Warning
        ALERT_TYPE_TO_SOUND.put("FW_A", "fwa"); //Fire Weather Watch
        ALERT_TYPE_TO_SOUND.put("FA_Y", "fay"); //Flood Advisory
        ALERT_TYPE_TO_SOUND.put("FA_B", "fab"); //Flood Bulletin
        ALERT_TYPE_TO_SOUND.put("FA_W", "faw"); //Flood Warning
        ALERT_TYPE_TO_SOUND.put("FA_A", "faa"); //Flood Watch
        ALERT_TYPE_TO_SOUND.put("FG_Y", "fgy"); //Fog Advisory
        ALERT_TYPE_TO_SOUND.put("FDRZ_Y", "fdrzy"); //Freezing Drizzle Advisory
        ALERT_TYPE_TO_SOUND.put("ZF_Y", "zfy"); //Freezing Fog Advisory
        ALERT_TYPE_TO_SOUND.put("ZR_Y", "zry"); //Freezing Rain Advisory
        ALERT_TYPE_TO_SOUND.put("ZY_Y", "zyy"); //Freezing Spray Advisory
        ALERT_TYPE_TO_SOUND.put("ZY_W", "zyw"); //Freezing Spray Warning
        ALERT_TYPE_TO_SOUND.put("GL_W", "glw"); //Gale Warning
        ALERT_TYPE_TO_SOUND.put("GL_A", "gla"); //Gale Watch
        ALERT_TYPE_TO_SOUND.put("HZ_W", "hzw"); //Hard Freeze Warning
        ALERT_TYPE_TO_SOUND.put("SE_W", "sew"); //Hazardous Seas Warning
        ALERT_TYPE_TO_SOUND.put("SE_A", "sea"); //Hazardous Seas Watch
        ALERT_TYPE_TO_SOUND.put("HT_Y", "hty"); //Heat Advisory
        ALERT_TYPE_TO_SOUND.put("UP_W", "upw"); //Heavy Freezing Spray Warning
        ALERT_TYPE_TO_SOUND.put("UP_A", "upa"); //Heavy Freezing Spray Watch
        ALERT_TYPE_TO_SOUND.put("SU_Y", "suy"); //High Surf Advisory
        ALERT_TYPE_TO_SOUND.put("SU_W", "suw"); //High Surf Warning
        ALERT_TYPE_TO_SOUND.put("HGWL_W", "hgwlw"); //High Water Level Warning
        ALERT_TYPE_TO_SOUND.put("HW_A", "hwa"); //High Wind Watch
        ALERT_TYPE_TO_SOUND.put("HU_S", "hus"); //Hurricane Statement
        ALERT_TYPE_TO_SOUND.put("HY_S", "hys"); //Hydrologic Statement
        ALERT_TYPE_TO_SOUND.put("HY_W", "hyw"); //Hydrologic Warning
        ALERT_TYPE_TO_SOUND.put("ICEA_W", "iceaw"); //Ice Accretion Warning
        ALERT_TYPE_TO_SOUND.put("ICEP_W", "icepw"); //Ice Pressure Warning
        ALERT_TYPE_TO_SOUND.put("LB_Y", "lby"); //Lake Effect Snow and Blowing Snow Advisory
        ALERT_TYPE_TO_SOUND.put("LW_Y", "lwy"); //Lake Wind Advisory
        ALERT_TYPE_TO_SOUND.put("LS_Y", "lsy"); //Lakeshore Flood Advisory
        ALERT_TYPE_TO_SOUND.put("LS_S", "lss"); //Lakeshore Flood Statement
        ALERT_TYPE_TO_SOUND.put("LS_W", "lsw"); //Lakeshore Flood Warning
        ALERT_TYPE_TO_SOUND.put("LS_A", "lsa"); //Lakeshore Flood Watch
        ALERT_TYPE_TO_SOUND.put("TLA_W", "tlaw"); //Law Enforcement Warning
        ALERT_TYPE_TO_SOUND.put("TLC_L", "tlcl"); //Local Area Emergency
        ALERT_TYPE_TO_SOUND.put("LO_Y", "loy"); //Low Water Advisory
        ALERT_TYPE_TO_SOUND.put("MA_S", "mas"); //Marine Weather Statement
        ALERT_TYPE_TO_SOUND.put("TNM_L", "tnml"); //Network Message Notification
        ALERT_TYPE_TO_SOUND.put("TNU_W", "tnuw"); //Nuclear Power Plant Warning
        ALERT_TYPE_TO_SOUND.put("TOZ_A", "toza"); //Ozone Action Day
        ALERT_TYPE_TO_SOUND.put("TOZ_L", "tozl"); //Ozone Alert
        ALERT_TYPE_TO_SOUND.put("TOZ_W", "tozw"); //Ozone Warning
        ALERT_TYPE_TO_SOUND.put("TRH_W", "trhw");//Radiological Hazard Warning
        ALERT_TYPE_TO_SOUND.put("RCCL_W", "rcclw"); //Rapid Closing of Coastal Leads Warning
        // FW_W was already put with fww, so this put leaves the table unchanged. In ALERT_TYPES,
        // by contrast, the second FW_W put does change the text.
        ALERT_TYPE_TO_SOUND.put("FW_W", "fww"); //Red Flag Warning
        ALERT_TYPE_TO_SOUND.put("RP_S", "rps"); //Rip Current Statement
        ALERT_TYPE_TO_SOUND.put("FL_Y", "fly"); //River Flood Advisory
        ALERT_TYPE_TO_SOUND.put("FL_W", "flw"); //River Flood Warning
        ALERT_TYPE_TO_SOUND.put("FL_A", "fla"); //River Flood Watch
        ALERT_TYPE_TO_SOUND.put("TSA_W", "tsaw"); //Severe Weather Warning
        ALERT_TYPE_TO_SOUND.put("TSA_A", "tsaa"); //Severe Weather Watch
        ALERT_TYPE_TO_SOUND.put("TSP_W", "tspw"); //Shelter In Place Warning
        ALERT_TYPE_TO_SOUND.put("TSG_Y", "tsgy"); //Significant Weather Advisory
        ALERT_TYPE_TO_SOUND.put("TSG_L", "tsgl"); //Significant Weather Alert
        ALERT_TYPE_TO_SOUND.put("SC_Y", "scy"); //Small Craft Advisory
        ALERT_TYPE_TO_SOUND.put("SW_Y", "swy"); //Small Craft Advisory for Hazardous Seas
        ALERT_TYPE_TO_SOUND.put("RB_Y", "rby"); //Small Craft Advisory for Rough Bar
        ALERT_TYPE_TO_SOUND.put("SI_Y", "siy"); //Small Craft Advisory for Winds
        ALERT_TYPE_TO_SOUND.put("SNSQ_A", "snsqa"); //Snow Squall Watch
        ALERT_TYPE_TO_SOUND.put("TWX_R", "twxr"); //Snowfall Report
        ALERT_TYPE_TO_SOUND.put("TAQS_S", "taqss"); //Special Air Quality Statement
        ALERT_TYPE_TO_SOUND.put("ICES_W", "icesw"); //Special Ice Warning
        ALERT_TYPE_TO_SOUND.put("MA_W", "maw"); //Special Marine Warning
        ALERT_TYPE_TO_SOUND.put("MA_A", "maa"); //Special Marine Watch
        ALERT_TYPE_TO_SOUND.put("TSL_S", "tsls"); //Special Weather Statement
        ALERT_TYPE_TO_SOUND.put("SQAL_W", "sqalw"); //Squall Warning
        ALERT_TYPE_TO_SOUND.put("SQAL_A", "sqala"); //Squall Watch
        ALERT_TYPE_TO_SOUND.put("SS_A", "ssa"); //Storm Surge Watch
        ALERT_TYPE_TO_SOUND.put("SR_W", "srw"); //Storm Warning
        ALERT_TYPE_TO_SOUND.put("SR_A", "sra"); //Storm Watch
        // HU_S is put again with the same hus, so getMp3 for HU_S is unaffected by the order of
        // these two lines.
        ALERT_TYPE_TO_SOUND.put("HU_S", "hus"); //Tropical Cyclone Statement
        ALERT_TYPE_TO_SOUND.put("TR_S", "trs"); //Tropical Storm Statement
        ALERT_TYPE_TO_SOUND.put("TTP_S", "ttps"); //Tropical Weather Statement
        ALERT_TYPE_TO_SOUND.put("TS_Y", "tsy"); //Tsunami Advisory
        ALERT_TYPE_TO_SOUND.put("TS_B", "tsb"); //Tsunami Bulletin
        ALERT_TYPE_TO_SOUND.put("TY_S", "tys"); //Typhoon Local Statement
        ALERT_TYPE_TO_SOUND.put("TVO_W", "tvow"); //Volcano Warning
        ALERT_TYPE_TO_SOUND.put("WTSP_W", "wtspw"); //Waterspout Warning
        ALERT_TYPE_TO_SOUND.put("WTSP_A", "wtspa"); //Waterspout Watch
        ALERT_TYPE_TO_SOUND.put("GNWX_Y", "gnwxy"); //Weather Advisory
        ALERT_TYPE_TO_SOUND.put("GNWX_B", "gnwxb"); //Weather Bulletin
        ALERT_TYPE_TO_SOUND.put("WI_Y", "wiy"); //Wind Advisory
        ALERT_TYPE_TO_SOUND.put("WC_Y", "wcy"); //Wind Chill Advisory
        ALERT_TYPE_TO_SOUND.put("WS_A", "wsa"); //Winter Storm Watch
        ALERT_TYPE_TO_SOUND.put("WW_Y", "wwy"); //Winter Weather Advisory
        ALERT_TYPE_TO_SOUND.put("WW_B", "wwb"); //Winter Weather Bulletin
        ALERT_TYPE_TO_SOUND.put("FL_S", "fls"); //Flood Statement

        // Both lightning codes use ltng, the resource SOUNDS reaches through Ltng.caf, LG_C.caf
        // and LG_D.caf, instead of a name built from the code.
        ALERT_TYPE_TO_SOUND.put("LG_C", "ltng"); //Lightning Alert
        ALERT_TYPE_TO_SOUND.put("LG_D", "ltng"); //Lightning Alert
    }

    /**
     * Stored and returned as set. None of the derived getters read it, so the display text comes
     * from locKey, not typ.
     */
    private String typ;
    /**
     * Key into ALERT_TYPES and ALERT_TYPE_TO_SOUND, and the value isLightningAlert tests. It must
     * be non-null before isLightningAlert is called, because that method calls equals on it.
     */
    private String locKey;
    /**
     * Kept apart from locKey and never used in any lookup.
     */
    private String locAlias;
    /**
     * endDate and endTime are held as separate raw strings and are never parsed here, so their
     * format is whatever the setter received.
     */
    private String endDate;
    private String endTime;
    /**
     * A file name such as TorWrn.caf, and the only field getSoundFile reads. Its match against
     * SOUNDS is exact and case-sensitive, extension included.
     */
    private String sound;
    /**
     * regcoords, ids and dist are returned exactly as set; no splitting, trimming or number
     * parsing happens in this class.
     */
    private String regcoords;
    private String ids;
    private String dist;

    /**
     * The accessors do no validation or conversion. A setter accepts null or an empty string, and
     * the matching getter returns that same value.
     */
    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public String getLocKey() {
        return locKey;
    }

    /**
     * Nothing derived from locKey is cached, so a new value changes what getAlertText, getMp3 and
     * isLightningAlert return on their next call.
     */
    public void setLocKey(String locKey) {
        this.locKey = locKey;
    }

    public String getLocAlias() {
        return locAlias;
    }

    public void setLocAlias(String locAlias) {
        this.locAlias = locAlias;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSound() {
        return sound;
    }

    /**
     * getSoundFile resolves this value at call time, so a later setSound takes effect on the next
     * lookup.
     */
    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getRegcoords() {
        return regcoords;
    }

    public void setRegcoords(String regcoords) {
        this.regcoords = regcoords;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    /**
     * Returns the boxed resource id for the sound file name, or null when sound is null or not a
     * key. Unboxing that null to int throws NullPointerException. Example: a sound of TorWrn.caf
     * returns R.raw.torwrn, and TorWrn returns null.
     */
    public Integer getSoundFile() {
        return SOUNDS.get(sound);
    }

    /**
     * Looks up locKey, not sound, so it can disagree with getSoundFile. A payload with locKey TO_W
     * gives torwrn here even if its sound is TorWat.caf, which getSoundFile resolves to
     * R.raw.torwat. Returns null for an unknown or null locKey.
     */
    public String getMp3() {
        return ALERT_TYPE_TO_SOUND.get(locKey);
    }

    /**
     * Returns the last text put for locKey, so codes put twice resolve to their later entry: H_W
     * gives Heat Warning, and FW_W gives Red Flag Warning. Unknown or null keys give null.
     */
    public String getAlertText() {
        return ALERT_TYPES.get(locKey);
    }

    /**
     * Only the exact, case-sensitive strings LG_D and LG_C count. Because it calls locKey.equals,
     * this throws NullPointerException when locKey is null, whereas the map-based getters return
     * null.
     */
    public boolean isLightningAlert() {
        return locKey.equals("LG_D") || locKey.equals("LG_C");
    }
}
