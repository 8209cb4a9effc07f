/*
 * Keeps one lazily opened xUtils database and stores or reads LVPData records through static
 * methods. Every public method first calls createDatabase, which gets the shared DaoConfig from
 * getDaoConfig and opens db from it only while db is still null, so callers need no setup step or
 * call order. insert copies a record field by field into a fresh LVPData and hands that copy to
 * saveOrUpdate, query returns the first stored record and queryAll returns every record. Each
 * method catches DbException and only prints it, so callers see a failure only as a lost write or
 * a default or null result.
 */
package com.wellevo.lvp.managers;

import com.wellevo.lvp.entity.LVPData;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyDbManager {

    /**
     * Shared handle, null until the first public call runs createDatabase and then reused by every
     * later call.
     */
    private static DbManager db;
    /**
     * Cached after its first build and returned as is afterwards, so changing dbName after that
     * point no longer affects which database is opened.
     */
    private static DbManager.DaoConfig daoConfig;
    /**
     * Read by getDaoConfig only on its first call, when it names the database file.
     */
    public  static String dbName = "lvp615_db";
    public  static String tableName = "lvp615_tb";

    /**
     * The first call builds the config with dbName, version 1 and transactions allowed; every
     * later call returns that same object.
     */
    private static DbManager.DaoConfig getDaoConfig() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName(dbName)
                    .setDbVersion(1)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                        }
                    });
        }
        return daoConfig;
    }

    /**
     * The null check means repeated calls cost one comparison and keep using the handle from the
     * first call.
     */
    private static void createDatabase() {
        if (db == null) {
            DbManager.DaoConfig daoConfig = getDaoConfig();
            db = x.getDb(daoConfig);

        }
    }

    /**
     * Saves a copy of newdata; when newdata is null the copy step is skipped and an LVPData with
     * only the values its no-argument constructor sets is saved instead.
     */
    public static void insert(LVPData newdata){

        createDatabase();
        try {

            // The fresh object, not newdata itself, is what gets saved, so only the fields copied
            // below reach the database; a field of LVPData missing from this list is stored with
            // the fresh object's value.
            LVPData data = new LVPData();
           if (newdata!=null){
               // The id is copied along with the other fields, so saveOrUpdate matches the copy to
               // the same row it would match for newdata.
               data.setId(newdata.getId());
               data.setSingal(newdata.getSingal());
               data.setTake_singal(newdata.getTake_singal());
               data.setInputModel(newdata.getInputModel());
               data.setSwitchMode(newdata.getSwitchMode());
               data.setSwitchTime(newdata.getSwitchTime());
               data.setBypassSwitch(newdata.getBypassSwitch());
               data.setFreezeSwitch(newdata.getFreezeSwitch());
               data.setMosaicSwitch(newdata.getMosaicSwitch());
               data.setPipSwitch(newdata.getPipSwitch());
               data.setPipInputSource(newdata.getPipInputSource());
               data.setPipMode(newdata.getPipMode());
               data.setM1_main_h_start(newdata.getM1_main_h_start());
               data.setM1_main_v_start(newdata.getM1_main_v_start());
               data.setM1_main_width(newdata.getM1_main_width());
               data.setM1_main_height(newdata.getM1_main_height());
               data.setM1_pip_h_start(newdata.getM1_pip_h_start());
               data.setM1_pip_v_start(newdata.getM1_pip_v_start());
               data.setM1_pip_width(newdata.getM1_pip_width());
               data.setM1_pip_height(newdata.getM1_pip_height());
               data.setM2_main_h_start(newdata.getM2_main_h_start());
               data.setM2_main_v_start(newdata.getM2_main_v_start());
               data.setM2_main_width(newdata.getM2_main_width());
               data.setM2_main_height(newdata.getM2_main_height());
               data.setM2_pip_h_start(newdata.getM2_pip_h_start());
               data.setM2_pip_v_start(newdata.getM2_pip_v_start());
               data.setM2_pip_width(newdata.getM2_pip_width());
               data.setM2_pip_height(newdata.getM2_pip_height());
               data.setM3_main_h_start(newdata.getM3_main_h_start());
               data.setM3_main_v_start(newdata.getM3_main_v_start());
               data.setM3_main_width(newdata.getM3_main_width());
               data.setM3_main_height(newdata.getM3_main_height());
               data.setM3_pip_h_start(newdata.getM3_pip_h_start());
               data.setM3_pip_v_start(newdata.getM3_pip_v_start());
               data.setM3_pip_width(newdata.getM3_pip_width());
               data.setM3_pip_height(newdata.getM3_pip_height());
               data.setTextSwitch(newdata.getTextSwitch());
               data.setTextInputSource(newdata.getTextInputSource());
               data.setTextThresholdR(newdata.getTextThresholdR());
               data.setTextThresholdG(newdata.getTextThresholdG());
               data.setTextThresholdB(newdata.getTextThresholdB());
               data.setTextMode(newdata.getTextMode());
               data.setResolution(newdata.getResolution());
               data.setCustom_resolution_w(newdata.getCustom_resolution_w());
               data.setCustom_resolution_h(newdata.getCustom_resolution_h());
               data.setCustom_resolution_hz(newdata.getCustom_resolution_hz());
               data.setOut_h_start(newdata.getOut_h_start());
               data.setOut_v_start(newdata.getOut_v_start());
               data.setOut_width(newdata.getOut_width());
               data.setOut_height(newdata.getOut_height());
               data.setIn_h_start(newdata.getIn_h_start());
               data.setIn_v_start(newdata.getIn_v_start());
               data.setIn_width(newdata.getIn_width());
               data.setIn_height(newdata.getIn_height());
               data.setvSwitch(newdata.getvSwitch());
               data.setVgaSwitch(newdata.getVgaSwitch());
               data.sethSwitch(newdata.gethSwitch());
               data.setV2_ypbpr(newdata.getV2_ypbpr());
               data.setV1Color(newdata.getV1Color());
               data.setV2Color(newdata.getV2Color());
               data.setHdmiColor(newdata.getHdmiColor());
               data.setDviColor(newdata.getDviColor());
               data.setDpColor(newdata.getDpColor());
               data.setExtColor(newdata.getExtColor());
               data.setYpbprColor(newdata.getYpbprColor());
               data.setBias(newdata.getBias());
               data.setBrightness(newdata.getBrightness());
               data.setBrightness_range(newdata.getBrightness_range());
               data.setSharpness(newdata.getSharpness());
               data.setAd1Config(newdata.getAd1Config());
               data.setAd2Config(newdata.getAd2Config());
               data.setAddress1(newdata.getAddress1());
               data.setAddress2(newdata.getAddress2());
               data.setAddress3(newdata.getAddress3());
               data.setAddress4(newdata.getAddress4());
               data.setPort(newdata.getPort());
               data.setTotal_width(newdata.getTotal_width());
               data.setTotal_height(newdata.getTotal_height());
               data.setUnit_width(newdata.getUnit_width());
               data.setUnit_height(newdata.getUnit_height());
               data.setUnit_h_start(newdata.getUnit_h_start());
               data.setUnit_v_start(newdata.getUnit_v_start());
               data.setSyncMosaicSwitch(newdata.getSyncMosaicSwitch());
               data.setResult_in_width(newdata.getResult_in_width());
               data.setResult_in_height(newdata.getResult_in_height());
               data.setResult_in_h_start(newdata.getResult_in_h_start());
               data.setResult_in_v_start(newdata.getResult_in_v_start());
               data.setResult_out_width(newdata.getResult_out_width());
               data.setResult_out_height(newdata.getResult_out_height());
               data.setResult_out_h_start(newdata.getResult_out_h_start());
               data.setResult_out_v_start(newdata.getResult_out_v_start());
               data.setOther1(newdata.getOther1());
               data.setOther2(newdata.getOther2());
               data.setOther3(newdata.getOther3());
               data.setOther4(newdata.getOther4());
               data.setOther5(newdata.getOther5());

           }


            // Inserts or updates in one call; a DbException is printed and swallowed, so the
            // caller cannot tell the write failed.
            db.saveOrUpdate(data);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static LVPData query(){
        createDatabase();
        // This fresh object survives only when findFirst throws; whatever findFirst returns, null
        // included, replaces it.
        LVPData data= new LVPData();
        try {
           // No ordering or filter is applied, so with several stored rows the one returned is
           // whichever the database yields first.
           data =  db.findFirst(LVPData.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns every LVPData row, or null when findAll throws, because datas starts as null and
     * only a successful call replaces it; callers must handle null.
     */
    public static List<LVPData> queryAll(){
        createDatabase();
        List<LVPData> datas = null;
        try {
            datas =  db.findAll(LVPData.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return datas;
    }

}
