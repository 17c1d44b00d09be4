/*
 * Describes one label template shown in a list: a key, display text, type code, local path,
 * background string, id, size, name and a selected flag. The type codes are public static ints
 * with static getters and setters, so they can be changed at runtime, and later reads and
 * comparisons see the new value. equals and hashCode rest on key and path only.
 */
package com.galmedex.mlabel.model;

public class TempTranModel {
    /**
     * 静态的数据类型标识符：
     */
    public static  int NET_TEMP_SERVICE = 1;
    /**
     * A new instance reads its default type from LOCAL_TEMP when it is constructed, so a later
     * setLocalTemp does not change objects that already exist.
     */
    public static int LOCAL_TEMP = 2;
    public static  int HOT_TEMP = 4;
    public static  int SYSTEM_LOCAL = 3;
    public static int NET_TEMP_USER=0;
    private String key;//每个模板唯一表示符
    private String text;//显示文本内容
    private int type = LOCAL_TEMP;//模板类型
    private String path;//本地标签路径
    /**
     * Held as a string, not a boolean; this class does not interpret it.
     */
    private String labelViewBack;//是否显示背景属于字符串
    /**
     * Starts at -1 rather than null, so an id that was never set reads -1.
     */
    private Long id =-1L;
    /**
     * Both sizes start at 0 until they are set.
     */
    private int height = 0;//标签高宽
    private int width = 0;//标签高宽
    private String name;//标签名字

    private boolean isSelect;//是否被选中

    /**
     * Leaves key null, so this object's equals and hashCode throw until setKey is called.
     */
    public TempTranModel() {
    }

    /**
     * Both constructors leave path null. equals and hashCode treat a null path as a value.
     */
    public TempTranModel(String key, String text) {
        this.key = key;
        this.text = text;
        this.isSelect = false;
    }

    public TempTranModel(String key, String text, boolean isSelect) {
        this.key = key;
        this.text = text;
        this.isSelect = isSelect;
    }

    public static int getHotTemp() {
        return HOT_TEMP;
    }

    public static int getLocalTemp() {
        return LOCAL_TEMP;
    }

    public static int getNetTempService() {
        return NET_TEMP_SERVICE;
    }

    public static int getNetTempUser() {
        return NET_TEMP_USER;
    }

    public static int getSystemLocal() {
        return SYSTEM_LOCAL;
    }

    /**
     * Changes the shared code for every caller; instances that already exist keep the type they
     * stored.
     */
    public static void setHotTemp(int hotTemp) {
        HOT_TEMP = hotTemp;
    }

    public static void setLocalTemp(int localTemp) {
        LOCAL_TEMP = localTemp;
    }

    public static void setNetTempService(int netTempService) {
        NET_TEMP_SERVICE = netTempService;
    }

    public static void setNetTempUser(int netTempUser) {
        NET_TEMP_USER = netTempUser;
    }

    public static void setSystemLocal(int systemLocal) {
        SYSTEM_LOCAL = systemLocal;
    }

    /**
     * Two models are equal when both key and path match. Text, type, id, size and selection are
     * ignored. This object's key must be non-null, or NullPointerException is thrown.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TempTranModel that = (TempTranModel) o;
        // that.key may be null, and String.equals then returns false rather than throwing.
        if (!key.equals(that.key)) return false;
        return path != null ? path.equals(that.path) : that.path == null;
    }

    public int getHeight() {
        return height;
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getLabelViewBack() {
        return labelViewBack;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Uses the same two fields as equals, so the two stay consistent. Set key before
     * putting a model in a HashSet or HashMap, or this throws.
     */
    @Override
    public int hashCode() {
        int result = key.hashCode();
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabelViewBack(String labelViewBack) {
        this.labelViewBack = labelViewBack;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Prints every field, including those that equals ignores.
     */
    @Override
    public String toString() {
        return "TempTranModel{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", text='" + text + '\'' +
                ", type=" + type +
                ", path='" + path + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", name='" + name + '\'' +
                ", labelViewBack='" + labelViewBack + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
