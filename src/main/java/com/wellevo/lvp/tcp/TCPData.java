/*
 * Static helpers for the device link. isConnect checks that MyApplication.tcpclient exists and
 * warns the user if it does not, and getDeviceStatus records the request code in COMMAND and then
 * sends it. isChkSumOk and isDataOk validate each 13-byte reply frame that the TCPclient reader
 * loop receives. Each saveCommandDataXX method decodes one reply type into the first LVPData
 * record from MyDbManager.query, and all but saveCommandData00 insert it back before returning it.
 * Static fields COMMAND, isTimeOut and isFirstTake are shared state, written here and in
 * TCPclient.
 */
package com.wellevo.lvp.tcp;

import android.util.Log;
import android.widget.Toast;

import com.wellevo.lvp.R;
import com.wellevo.lvp.app.MyApplication;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.utils.Byte2HexUtil;

import org.xutils.x;

/**
 * 包装过的TCP数据
 */
public class TCPData {

    /**
     * Two-byte fields are big-endian: high byte times 256 plus the masked low byte.
     */
    public static int multiple = 256;// 高字节需要乘的数
    /**
     * The TCPclient reader sets this to false whenever a frame passes isDataOk.
     */
    public static boolean isTimeOut = false;// 是否超时
    public static int timeOut = 500;// 超时设为0.5S
    /**
     * Stays -1 until getDeviceStatus is first called, then holds the code of the latest request.
     */
    public static int COMMAND = -1;// 命令
    /**
     * Starts true; saveCommandData00 sets it true for code 7 and false for code 8.
     */
    public static boolean isFirstTake = true;//判断是否第一次打开了场景

    /**
     * 分析检测TCP是否连接
     * @return false:Tcp连接失败 / true :Tcp连接成功
     */
    public static boolean isConnect() {
        // Only the static reference is checked, not the socket itself; TCPclient.stop sets that
        // reference to null.
        boolean flag;
        if (MyApplication.tcpclient != null) {
            flag = true;
            Log.d("tcpclient", "tcpclient is not null");
        } else {
            flag = false;
            // A Toast is created here, so on a false result this must run on a thread with a
            // Looper, such as the main thread.
            Toast.makeText(x.app(), x.app().getResources().getString(R.string.msg_not_login), Toast.LENGTH_SHORT).show();// 提示用户尚未登录
        }
        return flag;
    }

    /**
     * 发送获取设备状态命令
     */
    public static void getDeviceStatus(int command) {
        if (isConnect()) {
            // COMMAND is stored before sending, so it already holds this code while the reply is
            // on its way; TCPclient.send then sleeps 200 ms on the calling thread.
            COMMAND = command;
            MyApplication.tcpclient.send(TCPCommand.getDeviceStatus(COMMAND));
        }
    }

    /**
     * 判断数据校验checkSum：前12个字节的异或值需等于第13个字节
     * @param tcpBuffer
     * @return
     */
    public static boolean isChkSumOk(byte[] tcpBuffer) {
        // Needs at least 13 bytes. Each byte is sign-extended to int, but XOR keeps that extension
        // consistent, so the result matches tcpBuffer[12] for every byte value. Example: if bytes
        // 0 to 11 XOR to 0x5A, byte 12 must be 0x5A.
        return (tcpBuffer[0] ^ tcpBuffer[1] ^ tcpBuffer[2] ^ tcpBuffer[3] ^
                tcpBuffer[4] ^ tcpBuffer[5] ^ tcpBuffer[6] ^ tcpBuffer[7] ^
                tcpBuffer[8] ^ tcpBuffer[9] ^ tcpBuffer[10] ^ tcpBuffer[11]) == tcpBuffer[12];
    }

    /**
     * 命令状态DataOK验证
     * 目前判断值为 0xFF，如果数据字节全为该值返回 FALSE，否则返回 TRUE
     * @return boolean
     */
    public static boolean isDataOk(byte[] tcpBuffer) {

        int dataOK = 0;

        // Skips header bytes 0 to 2 and the last byte, the checksum; in a 13-byte frame this sums
        // indices 3 to 11.
        for (int i = 3; i < tcpBuffer.length - 1; i++) {
            dataOK += tcpBuffer[i] & 0xff;
        }
        // 2295 is 9 × 255, the sum when all nine data bytes of a 13-byte frame are 0xFF.
        return dataOK != 2295.0;
    }

    /** 延迟4秒投递一个空任务 **/
    public static void isOverTime() {
        MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 4000L);
    }

    public static void readFailure() {
        // Posting through pushHandler lets any thread ask for this toast; it appears 50 ms later
        // on the thread that runs that handler.
        MyApplication.getInstance().pushHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(x.app(), x.app().getResources().getString(R.string.msg_read_failure), Toast.LENGTH_SHORT).show();
            }
        }, 50);
    }

    /**
     * Throws StringIndexOutOfBoundsException if the string is shorter than 8 characters, and
     * NumberFormatException if any of its first eight characters is not a digit.
     */
    private static int[][] analysisBinary(int i) {
        String strPiP = Byte2HexUtil.intToBinaryString(i);
        // pipMode[0] holds characters 0 to 3 of the string and pipMode[1] holds characters 4 to 7,
        // one parsed digit each.
        int[][] pipMode = new int[2][];
        int[] low = new int[4];
        int[] high = new int[4];

        for (int j = 0; j < 4; j++) {
            char c = strPiP.charAt(j);
            low[j] = Integer.valueOf(c + "");
        }
        for (int k = 4; k < 8; k++) {
            char c = strPiP.charAt(k);
            high[k - 4] = Integer.valueOf(c + "");
        }
        pipMode[0] = low;
        pipMode[1] = high;
        return pipMode;
    }

    /**
     * 0x00	切换参数
     * 将收到的画中画命令01应答数据包解析
     */
    public static LVPData saveCommandData00(byte[] tcpCommandData00) {

        // Codes 1 and 2 both select picture-in-picture, codes 3 and 4 select text overlay, and
        // codes 7 and 8 select neither. Any other value, including 5 and 6, keeps the stored
        // switches. Unlike the other saveCommandData methods, this one does not call
        // MyDbManager.insert.
        LVPData mLVPData = MyDbManager.query();//取到第一条数据
        //更改历史记录的设置 - 画中画 文本叠加
        switch (tcpCommandData00[4]) {
            // Code 0 also clears both switches, just as codes 7 and 8 do.
            case 0:
                mLVPData.setPipSwitch(0);
                mLVPData.setTextSwitch(0);
                break;
            case 1:
                mLVPData.setPipSwitch(1);
                mLVPData.setTextSwitch(0);
                break;
            case 2:
                mLVPData.setPipSwitch(1);
                mLVPData.setTextSwitch(0);
                break;
            case 3:
                mLVPData.setPipSwitch(0);
                mLVPData.setTextSwitch(1);
                break;
            case 4:
                mLVPData.setPipSwitch(0);
                mLVPData.setTextSwitch(1);
                break;
            // Besides clearing both switches, codes 7 and 8 record whether a scene was taken for
            // the first time in the shared isFirstTake flag.
            case 7:
                isFirstTake = true;
                mLVPData.setPipSwitch(0);
                mLVPData.setTextSwitch(0);
                break;
            case 8:
                isFirstTake = false;
                mLVPData.setPipSwitch(0);
                mLVPData.setTextSwitch(0);
                break;
        }
        // Stored as a signed byte, with no 0xFF mask, so bytes 0x80 to 0xFF are stored as -128 to
        // -1.
        mLVPData.setSwitchTime(tcpCommandData00[5]);
        //画面暂停 旁路 去锯齿 V2_YPbPr 切换模式
        int[][] setSwitch = analysisBinary(tcpCommandData00[6]);
        // setSwitch[1][3] is the last of the eight characters, and setSwitch[0][3] is the fourth.
        mLVPData.setFreezeSwitch(setSwitch[1][3]);
        mLVPData.setBypassSwitch(setSwitch[1][2]);
        mLVPData.setMosaicSwitch(setSwitch[1][1]);
        mLVPData.setV2_ypbpr(setSwitch[1][0]);
        mLVPData.setSwitchMode(setSwitch[0][3]);

        //setSingal 将字节变量转换成包含0,1的String
        int[][] singal = analysisBinary(tcpCommandData00[7]);
        // Characters 4 to 7 of byte 7 are read back as one base-2 number; for example, "0101"
        // gives 5.
        int singal1 = Integer.valueOf(singal[1][0] + "" + singal[1][1] + "" + singal[1][2] + "" + singal[1][3], 2);
        mLVPData.setSingal(singal1);
        // Characters 0 to 3 of byte 7 give one source value, and it is copied into the PiP, text
        // and take inputs alike.
        int pipInputSource = Integer.valueOf(singal[0][0] + "" + singal[0][1] + "" + singal[0][2] + "" + singal[0][3], 2);
        mLVPData.setPipInputSource(pipInputSource);
        mLVPData.setTextInputSource(pipInputSource); // 将文本叠加的输入源和画中画的输入源统一
        mLVPData.setTake_singal(pipInputSource); // 简单场景触发的输入源和画中画的输入源统一
        //画中画模式
        mLVPData.setPipMode(tcpCommandData00[10]);
        //输入模式
        mLVPData.setInputModel(tcpCommandData00[11]);
        return mLVPData;
    }

    /**
     * 0X03	背景窗口设置
     * 将收到的0x03命令01应答数据包解析
     */
    public static LVPData saveCommandData03(byte[] tcpCommandData03) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 修改保存
        //分辨率切换 (显示区域设置)
        mLVPData.setResolution(tcpCommandData03[3]);
        // The mask stops sign extension. Example: bytes 0x07 and 0x80 give 7*256 + 128 = 1920,
        // whereas unmasked 0x80 would count as -128.
        mLVPData.setOut_h_start((0xFF & tcpCommandData03[4]) * multiple + (0xFF & tcpCommandData03[5]));
        mLVPData.setOut_width((0xFF & tcpCommandData03[6]) * multiple + (0xFF & tcpCommandData03[7]));
        mLVPData.setOut_v_start((0xFF & tcpCommandData03[8]) * multiple + (0xFF & tcpCommandData03[9]));
        mLVPData.setOut_height((0xFF & tcpCommandData03[10]) * multiple + (0xFF & tcpCommandData03[11]));
        MyDbManager.insert(mLVPData);
        return mLVPData;
    }

    /**
     * 0X04	输入窗口设置
     * 将收到的0x04命令01应答数据包解析
     */
    public static LVPData saveCommandData04(byte[] tcpCommandData04) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 修改保存
        // The last two characters of byte 3 become the mosaic and sync-mosaic switches;
        // mosaicSwitch is also set from byte 6 by saveCommandData00, so whichever reply is saved
        // later wins.
        int[][] setSwitch = analysisBinary(tcpCommandData04[3]);
        // 窗口选择是否清除输入窗口以外的画面
        mLVPData.setMosaicSwitch(setSwitch[1][3]);
        //选择输入窗口以外的画面是否采用插值平滑算法
        mLVPData.setSyncMosaicSwitch(setSwitch[1][2]);
        //输入窗口设置
        mLVPData.setIn_h_start((0xFF & tcpCommandData04[4]) * multiple + (0xFF & tcpCommandData04[5]));
        mLVPData.setIn_width((0xFF & tcpCommandData04[6]) * multiple + (0xFF & tcpCommandData04[7]));
        mLVPData.setIn_v_start((0xFF & tcpCommandData04[8]) * multiple + (0xFF & tcpCommandData04[9]));
        mLVPData.setIn_height((0xFF & tcpCommandData04[10]) * multiple + (0xFF & tcpCommandData04[11]));
        MyDbManager.insert(mLVPData);
        return mLVPData;
    }

    /**
     * 0X05	显示画面调节
     * 将收到的0x05命令01应答数据包解析
     */
    public static LVPData saveCommandData05(byte[] tcpCommandData05) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 修改保存
        //亮度 偏移
        mLVPData.setBrightness(0xFF & tcpCommandData05[3]);
        mLVPData.setBias(0xFF & tcpCommandData05[4]);
        //锐利调节
        mLVPData.setSharpness(tcpCommandData05[6]);
        //输入信号类型设置V1
        int[][] setSwitch = analysisBinary(tcpCommandData05[7]);
        // Characters 0 to 3 of byte 7 give the V1 type and characters 4 to 7 give the V2 type,
        // each from 0 to 15.
        int ad1Config = Integer.valueOf(setSwitch[0][0] + "" + setSwitch[0][1] + "" + setSwitch[0][2] + "" + setSwitch[0][3], 2);
        mLVPData.setAd1Config(ad1Config);
        //输入信号类型设置V2
        int ad2Config = Integer.valueOf(setSwitch[1][0] + "" + setSwitch[1][1] + "" + setSwitch[1][2] + "" + setSwitch[1][3], 2);
        mLVPData.setAd2Config(ad2Config);
        //镜像调整设置
        int[][] vSwitch = analysisBinary(tcpCommandData05[8]);
        // Only the last three characters of byte 8 are used, as the vertical, horizontal and VGA
        // switches.
        mLVPData.setvSwitch(vSwitch[1][3]);
        mLVPData.sethSwitch(vSwitch[1][2]);
        mLVPData.setVgaSwitch(vSwitch[1][1]);
        //亮度增益设置
        mLVPData.setBrightness_range(0xFF & tcpCommandData05[9]);
        MyDbManager.insert(mLVPData);

        return mLVPData;
    }

    /**
     * 0X06	叠加文本调节
     * 将收到的0x06命令01应答数据包解析
     */
    public static LVPData saveCommandData06(byte[] tcpCommandData06) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 修改保存
        //叠加文本选择模式
        mLVPData.setTextMode(0xFF & tcpCommandData06[3]);
        mLVPData.setTextThresholdR(0xFF & tcpCommandData06[4]);
        mLVPData.setTextThresholdG(0xFF & tcpCommandData06[5]);
        mLVPData.setTextThresholdB(0xFF & tcpCommandData06[6]);
        MyDbManager.insert(mLVPData);

        return mLVPData;
    }

    /**
     * 0x07	画中画子窗口预览窗口设置
     * 将收到的0x07命令01应答数据包解析
     */
    public static LVPData saveCommandData07(byte[] tcpCommandData07) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 修改保存
        // This method and the five that follow share one layout: bytes 4 to 11 hold four
        // big-endian pairs for start, width, vertical start and height, and only the target fields
        // change (M1, M2 or M3, main or pip).
        mLVPData.setM1_main_h_start((0xFF & tcpCommandData07[4]) * multiple + (0xFF & tcpCommandData07[5]));
        mLVPData.setM1_main_width((0xFF & tcpCommandData07[6]) * multiple + (0xFF & tcpCommandData07[7]));
        mLVPData.setM1_main_v_start((0xFF & tcpCommandData07[8]) * multiple + (0xFF & tcpCommandData07[9]));
        mLVPData.setM1_main_height((0xFF & tcpCommandData07[10]) * multiple + (0xFF & tcpCommandData07[11]));
        MyDbManager.insert(mLVPData);

        return mLVPData;
    }

    /**
     * 0x08	画中画子窗口通道设置PIP左上角坐标
     * 将收到的0x08命令01应答数据包解析
     */
    public static LVPData saveCommandData08(byte[] tcpCommandData08) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 修改保存
        mLVPData.setM1_pip_h_start((0xFF & tcpCommandData08[4]) * multiple + (0xFF & tcpCommandData08[5]));
        mLVPData.setM1_pip_width((0xFF & tcpCommandData08[6]) * multiple + (0xFF & tcpCommandData08[7]));
        mLVPData.setM1_pip_v_start((0xFF & tcpCommandData08[8]) * multiple + (0xFF & tcpCommandData08[9]));
        mLVPData.setM1_pip_height((0xFF & tcpCommandData08[10]) * multiple + (0xFF & tcpCommandData08[11]));
        MyDbManager.insert(mLVPData);

        return mLVPData;
    }

    /**
     * 0x09	画中画子窗口预览主窗口设置
     * 将收到的0x09命令01应答数据包解析
     */
    public static LVPData saveCommandData09(byte[] tcpCommandData09) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 修改保存
        mLVPData.setM2_main_h_start((0xFF & tcpCommandData09[4]) * multiple + (0xFF & tcpCommandData09[5]));
        mLVPData.setM2_main_width((0xFF & tcpCommandData09[6]) * multiple + (0xFF & tcpCommandData09[7]));
        mLVPData.setM2_main_v_start((0xFF & tcpCommandData09[8]) * multiple + (0xFF & tcpCommandData09[9]));
        mLVPData.setM2_main_height((0xFF & tcpCommandData09[10]) * multiple + (0xFF & tcpCommandData09[11]));
        MyDbManager.insert(mLVPData);

        return mLVPData;
    }

    /**
     * 0x0A	画中画子窗口预览窗口设置
     * 将收到的0x0A命令01应答数据包解析
     */
    public static LVPData saveCommandData0A(byte[] tcpCommandData0A) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 修改保存
        mLVPData.setM2_pip_h_start((0xFF & tcpCommandData0A[4]) * multiple + (0xFF & tcpCommandData0A[5]));
        mLVPData.setM2_pip_width((0xFF & tcpCommandData0A[6]) * multiple + (0xFF & tcpCommandData0A[7]));
        mLVPData.setM2_pip_v_start((0xFF & tcpCommandData0A[8]) * multiple + (0xFF & tcpCommandData0A[9]));
        mLVPData.setM2_pip_height((0xFF & tcpCommandData0A[10]) * multiple + (0xFF & tcpCommandData0A[11]));
        MyDbManager.insert(mLVPData);

        return mLVPData;
    }

    /**
     * 0x0B	画中画子窗口预览主窗口设置
     * 将收到的0x0B命令01应答数据包解析
     */
    public static LVPData saveCommandData0B(byte[] tcpCommandData0B) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 修改保存
        mLVPData.setM3_main_h_start((0xFF & tcpCommandData0B[4]) * multiple + (0xFF & tcpCommandData0B[5]));
        mLVPData.setM3_main_width((0xFF & tcpCommandData0B[6]) * multiple + (0xFF & tcpCommandData0B[7]));
        mLVPData.setM3_main_v_start((0xFF & tcpCommandData0B[8]) * multiple + (0xFF & tcpCommandData0B[9]));
        mLVPData.setM3_main_height((0xFF & tcpCommandData0B[10]) * multiple + (0xFF & tcpCommandData0B[11]));
        MyDbManager.insert(mLVPData);

        return mLVPData;
    }

    /**
     * 0x0C	画中画子窗口预览窗口设置
     * 将收到的0x0C命令01应答数据包解析
     */
    public static LVPData saveCommandData0C(byte[] tcpCommandData0C) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 修改保存
        mLVPData.setM3_pip_h_start((0xFF & tcpCommandData0C[4]) * multiple + (0xFF & tcpCommandData0C[5]));
        mLVPData.setM3_pip_width((0xFF & tcpCommandData0C[6]) * multiple + (0xFF & tcpCommandData0C[7]));
        mLVPData.setM3_pip_v_start((0xFF & tcpCommandData0C[8]) * multiple + (0xFF & tcpCommandData0C[9]));
        mLVPData.setM3_pip_height((0xFF & tcpCommandData0C[10]) * multiple + (0xFF & tcpCommandData0C[11]));
        MyDbManager.insert(mLVPData);

        return mLVPData;
    }

    /**
     * 0x0F	自定义分辨率设置
     * 将收到的0x0F命令01应答数据包解析
     */
    public static LVPData saveCommandData0F(byte[] tcpCommandData0F) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 修改保存
        // Example: bytes 0x07 0x80 0x04 0x38 give 1920 wide and 4*256 + 56 = 1080 high.
        mLVPData.setCustom_resolution_w((0xFF & tcpCommandData0F[4]) * multiple + (0xFF & tcpCommandData0F[5]));
        mLVPData.setCustom_resolution_h((0xFF & tcpCommandData0F[6]) * multiple + (0xFF & tcpCommandData0F[7]));
        // The refresh rate is a single masked byte, so it can only be 0 to 255.
        mLVPData.setCustom_resolution_hz(0xFF & tcpCommandData0F[8]);
        MyDbManager.insert(mLVPData);

        return mLVPData;
    }

    /**
     * 0x10	各输入信号颜色设置
     * 将收到的0x10命令01应答数据包解析
     */
    public static LVPData saveCommandData10(byte[] tcpCommandData10) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 修改保存
        // Bytes 4 to 10 map one to one onto the seven colour fields, stored as signed bytes.
        mLVPData.setV1Color(tcpCommandData10[4]);
        mLVPData.setV2Color(tcpCommandData10[5]);
        mLVPData.setHdmiColor(tcpCommandData10[6]);
        mLVPData.setDviColor(tcpCommandData10[7]);
        mLVPData.setDpColor(tcpCommandData10[8]);
        mLVPData.setExtColor(tcpCommandData10[9]);
        mLVPData.setYpbprColor(tcpCommandData10[10]);
        MyDbManager.insert(mLVPData);

        return mLVPData;
    }

    /**
     * 0x11 应答数据包处理
     */
    public static LVPData saveCommandData11(byte[] tcpCommandData11) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 保存
        // The record is saved back exactly as it was queried, and the same object is returned.
        MyDbManager.insert(mLVPData);

        return mLVPData;
    }

    /**
     * 0x12 应答数据包处理
     */
    public static LVPData saveCommandData12(byte[] tcpCommandData12) {
        LVPData mLVPData = MyDbManager.query();//取到第一条数据, 保存
        // Like saveCommandData11, this writes the queried record back unchanged.
        MyDbManager.insert(mLVPData);

        return mLVPData;
    }
}
