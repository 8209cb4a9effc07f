/*
 * Holds one full set of device settings as a flat row of int values, which the xUtils database
 * layer maps to the table lvp615_tb with one column per field. Callers fill or read the object
 * through paired getters and setters that copy values in and out with no checks or conversions.
 * xUtils finds the columns through the @Column names. The object shares no state with other code
 * and needs no call order. A new instance holds 0 in every field until values are set or loaded
 * from a row, and toString prints every stored value.
 */
package com.wellevo.lvp.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "lvp615_tb")
public class LVPData {
	/**
	 * The primary key is generated by the database because autoGen is set, so a new object left at
	 * 0 is stored under a fresh key. xUtils matches rows on update or delete through this column,
	 * so an object carrying another row's id acts on that other row.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	/**
	 * singal and take_singal are separate columns with no link between them in this class. Setting
	 * one never changes the other, and any int, including a negative one, is stored as given.
	 */
	@Column(name = "singal")
	private int singal;
	@Column(name = "take_singal")
	private int take_singal;
	/**
	 * Mode and time values such as inputModel, switchMode and switchTime are plain ints. The code
	 * here does not say what values or units they take, and it does not limit them.
	 */
	@Column(name = "inputModel")
	private int inputModel;// 输入信号模式
	@Column(name = "switchMode")
	private int switchMode;// 切换方式
	@Column(name = "switchTime")
	private int switchTime;// 切换时间
	/**
	 * On/off settings like bypassSwitch are stored as ints, not booleans. Nothing here restricts
	 * them to two states, so whatever int a setter receives is saved and returned unchanged.
	 */
	@Column(name = "bypassSwitch")
	private int bypassSwitch;// 旁路开关
	@Column(name = "freezeSwitch")
	private int freezeSwitch;// 冻结开关
	@Column(name = "mosaicSwitch")
	private int mosaicSwitch;// 多画面开关
	@Column(name = "pipSwitch")
	private int pipSwitch;// 画中画开关
	/**
	 * pipInputSource and pipMode sit apart from pipSwitch. Changing the switch does not reset or
	 * check the source or mode, so they keep their last values.
	 */
	@Column(name = "pipInputSource")
	private int pipInputSource;// 画中画输入源
	@Column(name = "pipMode")
	private int pipMode;// 画中画模式
	/**
	 * The m1, m2 and m3 groups share one layout: a main rectangle and a pip rectangle, each given
	 * by horizontal start, vertical start, width and height, which makes eight columns per group.
	 * Far edges are not stored, so with m1_main_h_start 100 and m1_main_width 640, a reader has to
	 * derive the right edge of 740 itself.
	 */
	@Column(name = "m1_main_h_start")
	private int m1_main_h_start;// 画中画主水平位置
	@Column(name = "m1_main_v_start")
	private int m1_main_v_start;// 画中画主垂直位置
	@Column(name = "m1_main_width")
	private int m1_main_width;// 画中画主宽度
	@Column(name = "m1_main_height")
	private int m1_main_height;// 画中画主高度
	@Column(name = "m1_pip_h_start")
	private int m1_pip_h_start;// 画中画子水平位置
	@Column(name = "m1_pip_v_start")
	private int m1_pip_v_start;// 画中画子垂直位置
	@Column(name = "m1_pip_width")
	private int m1_pip_width;// 画中画子宽度
	@Column(name = "m1_pip_height")
	private int m1_pip_height;// 画中画子高度
	/**
	 * The m2 group uses the same eight-column layout as m1 but has its own columns. Editing one
	 * group leaves the other groups untouched.
	 */
	@Column(name = "m2_main_h_start")
	private int m2_main_h_start;// 多画面主水平位置
	@Column(name = "m2_main_v_start")
	private int m2_main_v_start;// 多画面主垂直位置
	@Column(name = "m2_main_width")
	private int m2_main_width;// 多画面主宽度
	@Column(name = "m2_main_height")
	private int m2_main_height;// 多画面主高度
	@Column(name = "m2_pip_h_start")
	private int m2_pip_h_start;// 多画面子水平位置
	@Column(name = "m2_pip_v_start")
	private int m2_pip_v_start;// 多画面子垂直位置
	@Column(name = "m2_pip_width")
	private int m2_pip_width;// 多画面子宽度
	@Column(name = "m2_pip_height")
	private int m2_pip_height;// 多画面子高度
	/**
	 * The m3 group also uses the eight-column layout. None of the three groups is copied from or
	 * checked against another in this class.
	 */
	@Column(name = "m3_main_h_start")
	private int m3_main_h_start;// 图像叠加主水平位置
	@Column(name = "m3_main_v_start")
	private int m3_main_v_start;// 图像叠加主垂直位置
	@Column(name = "m3_main_width")
	private int m3_main_width;// 图像叠加主宽度
	@Column(name = "m3_main_height")
	private int m3_main_height;// 图像叠加主高度
	@Column(name = "m3_pip_h_start")
	private int m3_pip_h_start;// 图像叠加子水平位置
	@Column(name = "m3_pip_v_start")
	private int m3_pip_v_start;// 图像叠加子垂直位置
	@Column(name = "m3_pip_width")
	private int m3_pip_width;// 图像叠加子宽度
	@Column(name = "m3_pip_height")
	private int m3_pip_height;// 图像叠加子高度
	@Column(name = "textSwitch")
	private int textSwitch;// 文本叠加开关
	@Column(name = "textInputSource")
	private int textInputSource;// 文本叠加输入源
	/**
	 * Each colour threshold has its own column. Nothing here ties R, G and B together or keeps
	 * them within any range, so any int is kept.
	 */
	@Column(name = "textThresholdR")
	private int textThresholdR;// 文本叠加R阈值
	@Column(name = "textThresholdG")
	private int textThresholdG;// G
	@Column(name = "textThresholdB")
	private int textThresholdB;// B
	@Column(name = "textMode")
	private int textMode;// 文本叠加模式
	/**
	 * ad1Config and ad2Config are independent ints. The class gives no meaning to particular
	 * values, so callers must agree on an encoding elsewhere.
	 */
	@Column(name = "ad1Config")
	private int ad1Config;// AD1
	@Column(name = "ad2Config")
	private int ad2Config;// AD2
	/**
	 * The address is split across four int columns rather than held as one string, and port has
	 * its own column. Each setter stores its argument unchanged, so joining the parts into an
	 * address is left to the code that reads them.
	 */
	@Column(name = "address1")
	private int address1;// ip1
	@Column(name = "address2")
	private int address2;// ip2
	@Column(name = "address3")
	private int address3;// ip3
	@Column(name = "address4")
	private int address4;// ip4
	@Column(name = "port")
	private int port;// 端口
	/**
	 * Total size, unit size and unit offsets are independent columns. With total_width 3840,
	 * unit_width 1920 and unit_h_start 1920, the unit reaches exactly the right edge, yet nothing
	 * here rejects values that go past it.
	 */
	@Column(name = "total_width")
	private int total_width;// 总宽度
	@Column(name = "total_height")
	private int total_height;// 总高度
	@Column(name = "unit_width")
	private int unit_width;// 单元宽度
	@Column(name = "unit_height")
	private int unit_height;// 单元高度
	@Column(name = "unit_h_start")
	private int unit_h_start;// 水平偏移
	@Column(name = "unit_v_start")
	private int unit_v_start;// 垂直偏移
	
	@Column(name = "syncMosaicSwitch")
	private int syncMosaicSwitch;// 同步多画面开关
	
	/**
	 * resolution and the three custom_resolution columns are stored side by side. This class never
	 * chooses between them, so the custom width, height and rate keep their last values even when
	 * resolution changes.
	 */
	@Column(name = "resolution")
	private int resolution;// 分辨率
	@Column(name = "custom_resolution_w")
	private int custom_resolution_w;// 自定义分辨率-宽度
	@Column(name = "custom_resolution_h")
	private int custom_resolution_h;// 自定义分辨率-高度
	@Column(name = "custom_resolution_hz")
	private int custom_resolution_hz;// 自定义分辨率-赫兹
	/**
	 * The out_* and in_* rectangles use the same start-plus-size layout as the m groups. They are
	 * written and read separately, so changing one rectangle never adjusts the other.
	 */
	@Column(name = "out_h_start")
	private int out_h_start;// 图像调整的输出水平开始位置
	@Column(name = "out_v_start")
	private int out_v_start;// 图像调整的输出垂直开始位置
	@Column(name = "out_width")
	private int out_width;// 图像调整的输出宽度
	@Column(name = "out_height")
	private int out_height;// 图像调整的输出高度
	@Column(name = "in_h_start")
	private int in_h_start;// 图像调整的水平开始位置
	@Column(name = "in_v_start")
	private int in_v_start;// 图像调整的垂直开始位置
	@Column(name = "in_width")
	private int in_width;// 图像调整的宽度
	@Column(name = "in_height")
	private int in_height;// 图像调整的高度
	/**
	 * vSwitch, vgaSwitch and hSwitch are separate int flags, and v2_ypbpr is another int alongside
	 * them. The class does not tie any of them to the colour-space columns below.
	 */
	@Column(name = "vSwitch")
	private int vSwitch;// V开关
	@Column(name = "vgaSwitch")
	private int vgaSwitch;// VGA开关
	@Column(name = "hSwitch")
	private int hSwitch;// H开关
	@Column(name = "v2_ypbpr")
	private int v2_ypbpr; // V2类型选择
	/**
	 * Each input has its own colour-space column. Setting one input's value does not change any
	 * other, and the valid values are not defined here.
	 */
	@Column(name = "v1Color")
	private int v1Color;// V1色彩空间
	@Column(name = "v2Color")
	private int v2Color;// V2色彩空间
	@Column(name = "hdmiColor")
	private int hdmiColor;// HDMI色彩空间
	@Column(name = "dviColor")
	private int dviColor;// DVI色彩空间
	@Column(name = "dpColor")
	private int dpColor;// DP色彩空间
	@Column(name = "extColor")
	private int extColor;// EXT色彩空间
	@Column(name = "ypbprColor")
	private int ypbprColor;// YPbPr色彩空间
	/**
	 * bias, brightness, brightness_range and sharpness are plain ints with no bounds or defaults
	 * other than 0.
	 */
	@Column(name = "bias")
	private int bias;// 偏色调整
	@Column(name = "brightness")
	private int brightness;// 亮度调整
	@Column(name = "brightness_range")
	private int brightness_range;// 亮度范围调整
	@Column(name = "sharpness")
	private int sharpness;// 清晰度
	
	/**
	 * The result_in_* and result_out_* columns mirror the four in_* and out_* dimensions but are
	 * stored separately. Writing in_width never updates result_in_width, and writing
	 * result_in_width never updates in_width.
	 */
	@Column(name = "result_in_width")
	private int result_in_width;
	@Column(name = "result_in_height")
	private int result_in_height;
	@Column(name = "result_in_h_start")
	private int result_in_h_start;
	@Column(name = "result_in_v_start")
	private int result_in_v_start;
	@Column(name = "result_out_width")
	private int result_out_width;
	@Column(name = "result_out_height")
	private int result_out_height;
	@Column(name = "result_out_h_start")
	private int result_out_h_start;
	@Column(name = "result_out_v_start")
	private int result_out_v_start;
	
	
	/**
	 * There are five extra int columns with no meaning given in this class. They are saved, loaded
	 * and printed like every other field.
	 */
	@Column(name="other1")
	private int other1;
	@Column(name="other2")
	private int other2;
	@Column(name="other3")
	private int other3;
	@Column(name="other4")
	private int other4;
	@Column(name="other5")
	private int other5;
	

	/**
	 * Returns 0 for an object that was never saved or loaded, because int fields start at 0.
	 */
	public int getId() {
		return id;
	}

	/**
	 * An id set here is the key xUtils uses when acting on an existing row. For a new row, leave
	 * it at 0 so the database generates the key.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Each accessor from here on reads or writes exactly one field, with no validation, conversion
	 * or side effects. The pairs appear in the same order that toString uses.
	 */
	public int getSingal() {
		return singal;
	}

	public void setSingal(int singal) {
		this.singal = singal;
	}

	public int getTake_singal() {
		return take_singal;
	}

	public void setTake_singal(int take_singal) {
		this.take_singal = take_singal;
	}

	public int getInputModel() {
		return inputModel;
	}

	public void setInputModel(int inputModel) {
		this.inputModel = inputModel;
	}

	public int getSwitchMode() {
		return switchMode;
	}

	public void setSwitchMode(int switchMode) {
		this.switchMode = switchMode;
	}

	public int getSwitchTime() {
		return switchTime;
	}

	public void setSwitchTime(int switchTime) {
		this.switchTime = switchTime;
	}

	public int getBypassSwitch() {
		return bypassSwitch;
	}

	public void setBypassSwitch(int bypassSwitch) {
		this.bypassSwitch = bypassSwitch;
	}

	public int getFreezeSwitch() {
		return freezeSwitch;
	}

	public void setFreezeSwitch(int freezeSwitch) {
		this.freezeSwitch = freezeSwitch;
	}

	public int getMosaicSwitch() {
		return mosaicSwitch;
	}

	public void setMosaicSwitch(int mosaicSwitch) {
		this.mosaicSwitch = mosaicSwitch;
	}

	public int getPipSwitch() {
		return pipSwitch;
	}

	public void setPipSwitch(int pipSwitch) {
		this.pipSwitch = pipSwitch;
	}

	public int getPipInputSource() {
		return pipInputSource;
	}

	public void setPipInputSource(int pipInputSource) {
		this.pipInputSource = pipInputSource;
	}

	public int getPipMode() {
		return pipMode;
	}

	public void setPipMode(int pipMode) {
		this.pipMode = pipMode;
	}

	/**
	 * The m1 accessors come in four pairs per rectangle: start positions first, then size. The m2
	 * and m3 blocks follow the same pattern.
	 */
	public int getM1_main_h_start() {
		return m1_main_h_start;
	}

	public void setM1_main_h_start(int m1_main_h_start) {
		this.m1_main_h_start = m1_main_h_start;
	}

	public int getM1_main_v_start() {
		return m1_main_v_start;
	}

	public void setM1_main_v_start(int m1_main_v_start) {
		this.m1_main_v_start = m1_main_v_start;
	}

	public int getM1_main_width() {
		return m1_main_width;
	}

	public void setM1_main_width(int m1_main_width) {
		this.m1_main_width = m1_main_width;
	}

	public int getM1_main_height() {
		return m1_main_height;
	}

	public void setM1_main_height(int m1_main_height) {
		this.m1_main_height = m1_main_height;
	}

	public int getM1_pip_h_start() {
		return m1_pip_h_start;
	}

	public void setM1_pip_h_start(int m1_pip_h_start) {
		this.m1_pip_h_start = m1_pip_h_start;
	}

	public int getM1_pip_v_start() {
		return m1_pip_v_start;
	}

	public void setM1_pip_v_start(int m1_pip_v_start) {
		this.m1_pip_v_start = m1_pip_v_start;
	}

	public int getM1_pip_width() {
		return m1_pip_width;
	}

	public void setM1_pip_width(int m1_pip_width) {
		this.m1_pip_width = m1_pip_width;
	}

	public int getM1_pip_height() {
		return m1_pip_height;
	}

	public void setM1_pip_height(int m1_pip_height) {
		this.m1_pip_height = m1_pip_height;
	}

	public int getM2_main_h_start() {
		return m2_main_h_start;
	}

	public void setM2_main_h_start(int m2_main_h_start) {
		this.m2_main_h_start = m2_main_h_start;
	}

	public int getM2_main_v_start() {
		return m2_main_v_start;
	}

	public void setM2_main_v_start(int m2_main_v_start) {
		this.m2_main_v_start = m2_main_v_start;
	}

	public int getM2_main_width() {
		return m2_main_width;
	}

	public void setM2_main_width(int m2_main_width) {
		this.m2_main_width = m2_main_width;
	}

	public int getM2_main_height() {
		return m2_main_height;
	}

	public void setM2_main_height(int m2_main_height) {
		this.m2_main_height = m2_main_height;
	}

	public int getM2_pip_h_start() {
		return m2_pip_h_start;
	}

	public void setM2_pip_h_start(int m2_pip_h_start) {
		this.m2_pip_h_start = m2_pip_h_start;
	}

	public int getM2_pip_v_start() {
		return m2_pip_v_start;
	}

	public void setM2_pip_v_start(int m2_pip_v_start) {
		this.m2_pip_v_start = m2_pip_v_start;
	}

	public int getM2_pip_width() {
		return m2_pip_width;
	}

	public void setM2_pip_width(int m2_pip_width) {
		this.m2_pip_width = m2_pip_width;
	}

	public int getM2_pip_height() {
		return m2_pip_height;
	}

	public void setM2_pip_height(int m2_pip_height) {
		this.m2_pip_height = m2_pip_height;
	}

	public int getM3_main_h_start() {
		return m3_main_h_start;
	}

	public void setM3_main_h_start(int m3_main_h_start) {
		this.m3_main_h_start = m3_main_h_start;
	}

	public int getM3_main_v_start() {
		return m3_main_v_start;
	}

	public void setM3_main_v_start(int m3_main_v_start) {
		this.m3_main_v_start = m3_main_v_start;
	}

	public int getM3_main_width() {
		return m3_main_width;
	}

	public void setM3_main_width(int m3_main_width) {
		this.m3_main_width = m3_main_width;
	}

	public int getM3_main_height() {
		return m3_main_height;
	}

	public void setM3_main_height(int m3_main_height) {
		this.m3_main_height = m3_main_height;
	}

	public int getM3_pip_h_start() {
		return m3_pip_h_start;
	}

	public void setM3_pip_h_start(int m3_pip_h_start) {
		this.m3_pip_h_start = m3_pip_h_start;
	}

	public int getM3_pip_v_start() {
		return m3_pip_v_start;
	}

	public void setM3_pip_v_start(int m3_pip_v_start) {
		this.m3_pip_v_start = m3_pip_v_start;
	}

	public int getM3_pip_width() {
		return m3_pip_width;
	}

	public void setM3_pip_width(int m3_pip_width) {
		this.m3_pip_width = m3_pip_width;
	}

	public int getM3_pip_height() {
		return m3_pip_height;
	}

	public void setM3_pip_height(int m3_pip_height) {
		this.m3_pip_height = m3_pip_height;
	}

	public int getTextSwitch() {
		return textSwitch;
	}

	public void setTextSwitch(int textSwitch) {
		this.textSwitch = textSwitch;
	}

	public int getTextInputSource() {
		return textInputSource;
	}

	public void setTextInputSource(int textInputSource) {
		this.textInputSource = textInputSource;
	}

	public int getTextThresholdR() {
		return textThresholdR;
	}

	public void setTextThresholdR(int textThresholdR) {
		this.textThresholdR = textThresholdR;
	}

	public int getTextThresholdG() {
		return textThresholdG;
	}

	public void setTextThresholdG(int textThresholdG) {
		this.textThresholdG = textThresholdG;
	}

	public int getTextThresholdB() {
		return textThresholdB;
	}

	public void setTextThresholdB(int textThresholdB) {
		this.textThresholdB = textThresholdB;
	}

	public int getTextMode() {
		return textMode;
	}

	public void setTextMode(int textMode) {
		this.textMode = textMode;
	}

	/**
	 * The resolution and picture-adjustment accessors are placed right after the text settings.
	 * That placement is why toString prints resolution directly after textMode, even though the
	 * fields are declared later.
	 */
	public int getResolution() {
		return resolution;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}

	public int getCustom_resolution_w() {
		return custom_resolution_w;
	}

	public void setCustom_resolution_w(int custom_resolution_w) {
		this.custom_resolution_w = custom_resolution_w;
	}

	public int getCustom_resolution_h() {
		return custom_resolution_h;
	}

	public void setCustom_resolution_h(int custom_resolution_h) {
		this.custom_resolution_h = custom_resolution_h;
	}

	public int getCustom_resolution_hz() {
		return custom_resolution_hz;
	}

	public void setCustom_resolution_hz(int custom_resolution_hz) {
		this.custom_resolution_hz = custom_resolution_hz;
	}

	public int getOut_h_start() {
		return out_h_start;
	}

	public void setOut_h_start(int out_h_start) {
		this.out_h_start = out_h_start;
	}

	public int getOut_v_start() {
		return out_v_start;
	}

	public void setOut_v_start(int out_v_start) {
		this.out_v_start = out_v_start;
	}

	public int getOut_width() {
		return out_width;
	}

	public void setOut_width(int out_width) {
		this.out_width = out_width;
	}

	public int getOut_height() {
		return out_height;
	}

	public void setOut_height(int out_height) {
		this.out_height = out_height;
	}

	public int getIn_h_start() {
		return in_h_start;
	}

	public void setIn_h_start(int in_h_start) {
		this.in_h_start = in_h_start;
	}

	public int getIn_v_start() {
		return in_v_start;
	}

	public void setIn_v_start(int in_v_start) {
		this.in_v_start = in_v_start;
	}

	public int getIn_width() {
		return in_width;
	}

	public void setIn_width(int in_width) {
		this.in_width = in_width;
	}

	public int getIn_height() {
		return in_height;
	}

	public void setIn_height(int in_height) {
		this.in_height = in_height;
	}

	/**
	 * The lower-case letter after get mirrors the field name vSwitch. JavaBeans-style
	 * introspection therefore reports a property named vSwitch here.
	 */
	public int getvSwitch() {
		return vSwitch;
	}

	public void setvSwitch(int vSwitch) {
		this.vSwitch = vSwitch;
	}

	public int getVgaSwitch() {
		return vgaSwitch;
	}

	public void setVgaSwitch(int vgaSwitch) {
		this.vgaSwitch = vgaSwitch;
	}

	/**
	 * This works the same way as getvSwitch: the accessor name keeps the field's lower-case first
	 * letter, so the derived property name is hSwitch.
	 */
	public int gethSwitch() {
		return hSwitch;
	}

	public void sethSwitch(int hSwitch) {
		this.hSwitch = hSwitch;
	}

	public int getV2_ypbpr() {
		return v2_ypbpr;
	}

	public void setV2_ypbpr(int v2_ypbpr) {
		this.v2_ypbpr = v2_ypbpr;
	}

	public int getV1Color() {
		return v1Color;
	}

	public void setV1Color(int v1Color) {
		this.v1Color = v1Color;
	}

	public int getV2Color() {
		return v2Color;
	}

	public void setV2Color(int v2Color) {
		this.v2Color = v2Color;
	}

	public int getHdmiColor() {
		return hdmiColor;
	}

	public void setHdmiColor(int hdmiColor) {
		this.hdmiColor = hdmiColor;
	}

	public int getDviColor() {
		return dviColor;
	}

	public void setDviColor(int dviColor) {
		this.dviColor = dviColor;
	}

	public int getDpColor() {
		return dpColor;
	}

	public void setDpColor(int dpColor) {
		this.dpColor = dpColor;
	}

	public int getExtColor() {
		return extColor;
	}

	public void setExtColor(int extColor) {
		this.extColor = extColor;
	}

	public int getYpbprColor() {
		return ypbprColor;
	}

	public void setYpbprColor(int ypbprColor) {
		this.ypbprColor = ypbprColor;
	}

	public int getBias() {
		return bias;
	}

	public void setBias(int bias) {
		this.bias = bias;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public int getBrightness_range() {
		return brightness_range;
	}

	public void setBrightness_range(int brightness_range) {
		this.brightness_range = brightness_range;
	}

	public int getSharpness() {
		return sharpness;
	}

	public void setSharpness(int sharpness) {
		this.sharpness = sharpness;
	}

	/**
	 * The ad, address, port, total, unit and sync accessors come after the picture settings.
	 * toString follows this order, so these values appear late in its output.
	 */
	public int getAd1Config() {
		return ad1Config;
	}

	public void setAd1Config(int ad1Config) {
		this.ad1Config = ad1Config;
	}

	public int getAd2Config() {
		return ad2Config;
	}

	public void setAd2Config(int ad2Config) {
		this.ad2Config = ad2Config;
	}

	/**
	 * Returns only the first of the four address parts. A caller needs all four getters to rebuild
	 * the full address.
	 */
	public int getAddress1() {
		return address1;
	}

	public void setAddress1(int address1) {
		this.address1 = address1;
	}

	public int getAddress2() {
		return address2;
	}

	public void setAddress2(int address2) {
		this.address2 = address2;
	}

	public int getAddress3() {
		return address3;
	}

	public void setAddress3(int address3) {
		this.address3 = address3;
	}

	public int getAddress4() {
		return address4;
	}

	public void setAddress4(int address4) {
		this.address4 = address4;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getTotal_width() {
		return total_width;
	}

	public void setTotal_width(int total_width) {
		this.total_width = total_width;
	}

	public int getTotal_height() {
		return total_height;
	}

	public void setTotal_height(int total_height) {
		this.total_height = total_height;
	}

	public int getUnit_width() {
		return unit_width;
	}

	public void setUnit_width(int unit_width) {
		this.unit_width = unit_width;
	}

	public int getUnit_height() {
		return unit_height;
	}

	public void setUnit_height(int unit_height) {
		this.unit_height = unit_height;
	}

	public int getUnit_h_start() {
		return unit_h_start;
	}

	public void setUnit_h_start(int unit_h_start) {
		this.unit_h_start = unit_h_start;
	}

	public int getUnit_v_start() {
		return unit_v_start;
	}

	public void setUnit_v_start(int unit_v_start) {
		this.unit_v_start = unit_v_start;
	}

	/**
	 * syncMosaicSwitch is independent of mosaicSwitch. Setting one does not touch the other.
	 */
	public int getSyncMosaicSwitch() {
		return syncMosaicSwitch;
	}

	public void setSyncMosaicSwitch(int syncMosaicSwitch) {
		this.syncMosaicSwitch = syncMosaicSwitch;
	}

	/**
	 * The result getters return only what was last stored or loaded. Nothing in this class
	 * computes them from the in_* or out_* values.
	 */
	public int getResult_in_width() {
		return result_in_width;
	}

	public void setResult_in_width(int result_in_width) {
		this.result_in_width = result_in_width;
	}

	public int getResult_in_height() {
		return result_in_height;
	}

	public void setResult_in_height(int result_in_height) {
		this.result_in_height = result_in_height;
	}

	public int getResult_in_h_start() {
		return result_in_h_start;
	}

	public void setResult_in_h_start(int result_in_h_start) {
		this.result_in_h_start = result_in_h_start;
	}

	public int getResult_in_v_start() {
		return result_in_v_start;
	}

	public void setResult_in_v_start(int result_in_v_start) {
		this.result_in_v_start = result_in_v_start;
	}

	public int getResult_out_width() {
		return result_out_width;
	}

	public void setResult_out_width(int result_out_width) {
		this.result_out_width = result_out_width;
	}

	public int getResult_out_height() {
		return result_out_height;
	}

	public void setResult_out_height(int result_out_height) {
		this.result_out_height = result_out_height;
	}

	public int getResult_out_h_start() {
		return result_out_h_start;
	}

	public void setResult_out_h_start(int result_out_h_start) {
		this.result_out_h_start = result_out_h_start;
	}

	public int getResult_out_v_start() {
		return result_out_v_start;
	}

	public void setResult_out_v_start(int result_out_v_start) {
		this.result_out_v_start = result_out_v_start;
	}

	/**
	 * Like every other field, these extra columns start at 0 on a new object and keep whatever int
	 * is set.
	 */
	public int getOther1() {
		return other1;
	}

	public void setOther1(int other1) {
		this.other1 = other1;
	}

	public int getOther2() {
		return other2;
	}

	public void setOther2(int other2) {
		this.other2 = other2;
	}

	public int getOther3() {
		return other3;
	}

	public void setOther3(int other3) {
		this.other3 = other3;
	}

	public int getOther4() {
		return other4;
	}

	public void setOther4(int other4) {
		this.other4 = other4;
	}

	public int getOther5() {
		return other5;
	}

	public void setOther5(int other5) {
		this.other5 = other5;
	}

	@Override
	public String toString() {
		// The text is built by plain concatenation in accessor order rather than declaration
		// order, and it covers every field. A new field only appears if it is added to this chain
		// by hand. A fresh object prints as LVPData [id=0, singal=0, and so on through other5=0].
		return "LVPData [id=" + id + ", singal=" + singal + ", take_singal="
				+ take_singal + ", inputModel=" + inputModel + ", switchMode="
				+ switchMode + ", switchTime=" + switchTime + ", bypassSwitch="
				+ bypassSwitch + ", freezeSwitch=" + freezeSwitch
				+ ", mosaicSwitch=" + mosaicSwitch + ", pipSwitch=" + pipSwitch
				+ ", pipInputSource=" + pipInputSource + ", pipMode=" + pipMode
				+ ", m1_main_h_start=" + m1_main_h_start
				+ ", m1_main_v_start=" + m1_main_v_start + ", m1_main_width="
				+ m1_main_width + ", m1_main_height=" + m1_main_height
				+ ", m1_pip_h_start=" + m1_pip_h_start + ", m1_pip_v_start="
				+ m1_pip_v_start + ", m1_pip_width=" + m1_pip_width
				+ ", m1_pip_height=" + m1_pip_height + ", m2_main_h_start="
				+ m2_main_h_start + ", m2_main_v_start=" + m2_main_v_start
				+ ", m2_main_width=" + m2_main_width + ", m2_main_height="
				+ m2_main_height + ", m2_pip_h_start=" + m2_pip_h_start
				+ ", m2_pip_v_start=" + m2_pip_v_start + ", m2_pip_width="
				+ m2_pip_width + ", m2_pip_height=" + m2_pip_height
				+ ", m3_main_h_start=" + m3_main_h_start
				+ ", m3_main_v_start=" + m3_main_v_start + ", m3_main_width="
				+ m3_main_width + ", m3_main_height=" + m3_main_height
				+ ", m3_pip_h_start=" + m3_pip_h_start + ", m3_pip_v_start="
				+ m3_pip_v_start + ", m3_pip_width=" + m3_pip_width
				+ ", m3_pip_height=" + m3_pip_height + ", textSwitch="
				+ textSwitch + ", textInputSource=" + textInputSource
				+ ", textThresholdR=" + textThresholdR + ", textThresholdG="
				+ textThresholdG + ", textThresholdB=" + textThresholdB
				+ ", textMode=" + textMode + ", resolution=" + resolution
				+ ", custom_resolution_w=" + custom_resolution_w
				+ ", custom_resolution_h=" + custom_resolution_h
				+ ", custom_resolution_hz=" + custom_resolution_hz
				+ ", out_h_start=" + out_h_start + ", out_v_start="
				+ out_v_start + ", out_width=" + out_width + ", out_height="
				+ out_height + ", in_h_start=" + in_h_start + ", in_v_start="
				+ in_v_start + ", in_width=" + in_width + ", in_height="
				+ in_height + ", vSwitch=" + vSwitch + ", vgaSwitch="
				+ vgaSwitch + ", hSwitch=" + hSwitch + ", v2_ypbpr="
				+ v2_ypbpr + ", v1Color=" + v1Color + ", v2Color=" + v2Color
				+ ", hdmiColor=" + hdmiColor + ", dviColor=" + dviColor
				+ ", dpColor=" + dpColor + ", extColor=" + extColor
				+ ", ypbprColor=" + ypbprColor + ", bias=" + bias
				+ ", brightness=" + brightness + ", brightness_range="
				+ brightness_range + ", sharpness=" + sharpness
				+ ", ad1Config=" + ad1Config + ", ad2Config=" + ad2Config
				+ ", address1=" + address1 + ", address2=" + address2
				+ ", address3=" + address3 + ", address4=" + address4
				+ ", port=" + port + ", total_width=" + total_width
				+ ", total_height=" + total_height + ", unit_width="
				+ unit_width + ", unit_height=" + unit_height
				+ ", unit_h_start=" + unit_h_start + ", unit_v_start="
				+ unit_v_start + ", syncMosaicSwitch=" + syncMosaicSwitch
				+ ", result_in_width=" + result_in_width
				+ ", result_in_height=" + result_in_height
				+ ", result_in_h_start=" + result_in_h_start
				+ ", result_in_v_start=" + result_in_v_start
				+ ", result_out_width=" + result_out_width
				+ ", result_out_height=" + result_out_height
				+ ", result_out_h_start=" + result_out_h_start
				+ ", result_out_v_start=" + result_out_v_start + ", other1="
				+ other1 + ", other2=" + other2 + ", other3=" + other3
				+ ", other4=" + other4 + ", other5=" + other5 + "]";
	}

}
