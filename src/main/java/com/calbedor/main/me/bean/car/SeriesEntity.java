/*
 * Holds the data of one car series as a serializable bean: identity, name, brand, price range,
 * images, counts of related content, grouped specs, key-value base info, share and advert objects,
 * and a nested guest record. Nearly every member is a getter and setter pair over one field with
 * no checks, so callers fill the object field by field and read it back later. Some text fields
 * start as empty strings while others, such as Name, ImgUrl, BrandName and factoryName, start as
 * null, and advertObj, shareInfo, specTypes and mPartyGuest stay null until set. A result code
 * starting at -1 and a message travel alongside the data.
 */
package com.calbedor.main.me.bean.car;

import com.calbedor.main.me.bean.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Java serialization writes every non-transient field, so the lists, maps and entity objects
 * stored here must also be serializable at run time for writing this object to succeed.
 */
public class SeriesEntity extends BaseEntity implements Serializable {

    /**
     * Fixed at 1 so serialized data stays readable while the field layout remains compatible;
     * changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Backs the overridden getId and setId below, so the id is read and written here rather than
     * through BaseEntity's own implementation.
     */
    private int Id;
    private int seriesId;
    private String Name;
    private String ImgUrl;
    private String BrandName;
    private String BrandId;
    private String Level;
    private int ClubId;
    private String pricebetween;
    private int seriesImgNumber;
    /**
     * Has no setter and starts null; getConditionList creates it on first use.
     */
    private List<ConditionEntity> conditionList;
    private int ordercount;
    private int position;
    private String factoryName;
    private String keyword;
    private int stopSellCarNum = 0;
    private AdvertEntity advertObj = null;
    // 经销商在售车型BBS类型数据存储地址
    private String bbsType = "";
    /**
     * Starts at -1, so a code that was never set differs from any non-negative code a caller
     * stores; getReturncode and getReturnCode both read this one field.
     */
    private int returncode = -1;
    private String message = "";

    /**
     * Starts as an empty list, so getSpecGroup returns an empty list rather than null until
     * setSpecGroup replaces it, and that setter stores null as readily as a list.
     */
    private ArrayList<SpecGroupEntity> specGroup = new ArrayList<SpecGroupEntity>();
    /**
     * A LinkedHashMap iterates in insertion order, so entries come back from getBaseInfos in the
     * order they were put; setBaseInfos swaps in whatever map the caller passes, so that order
     * holds only for the default map or an ordered replacement.
     */
    private Map<String, String> baseInfos = new LinkedHashMap<String, String>();
    private ShareInfoEntity shareInfo = null;
    /**
     * Stays null until setSpecTypes runs, so readers of getSpecTypes must handle null.
     */
    private String[][] specTypes = null;
    private String koubeiScore = "";
    private int count = 0;// 分页加载字段
    private int bbsId = 0;
    private int hotspecid = 0;
    private String hotSpecName = "";
    // 是否展示口碑评分
    private boolean isshowkoubei = false;

    private String displacement = "";

    public boolean isFilter() {
        return isFilter;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    /**
     * Declared below its accessors; Java resolves fields from anywhere in the class body, so this
     * placement has no effect on behavior, and the same holds for the other fields declared
     * further down.
     */
    private boolean isFilter = false;


    /**
     * Creates an empty list on the first call, so this never returns null; the returned list is
     * the entity's own, so conditions added to it by the caller are kept in this object.
     */
    public List<ConditionEntity> getConditionList() {
        if (null == conditionList) {
            conditionList = new ArrayList<>();
        }
        return this.conditionList;
    }

    private boolean isCarMallShow = false;
    private String carMallUrl = "";

    public String getDisplacement() {
        return displacement;
    }

    public String getHotSpecName() {
        return hotSpecName;
    }

    public void setHotSpecName(String hotSpecName) {
        this.hotSpecName = hotSpecName;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public int getBbsId() {
        return bbsId;
    }

    public void setBbsId(int bbsId) {
        this.bbsId = bbsId;
    }

    public int getHotspecid() {
        return hotspecid;
    }

    public void setHotspecid(int hotspecid) {
        this.hotspecid = hotspecid;
    }

    public boolean isIsshowkoubei() {
        return isshowkoubei;
    }

    public void setIsshowkoubei(boolean isshowkoubei) {
        this.isshowkoubei = isshowkoubei;
    }

    /**
     * 车系返回提示
     *
     * @return
     */
    public int getReturncode() {
        // getReturnCode further down returns this same field, so either accessor gives the same
        // value.
        return returncode;
    }

    public int getKoubeiCount() {
        return koubeiCount;
    }

    public void setKoubeiCount(int koubeiCount) {
        this.koubeiCount = koubeiCount;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    /**
     * 获取返回代码
     *
     * @return
     */
    public int getReturnCode() {
        return returncode;
    }

    /**
     * 设置返回代码
     *
     * @param returncode
     */
    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    /**
     * 获取返回消息
     *
     * @return
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置返回消息
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 取得经销商在售车型bbstype
     *
     * @return
     */
    public String getBbsType() {
        return bbsType;
    }

    /**
     * 返回参数类型
     *
     * @return
     */
    public String[][] getSpecTypes() {
        return specTypes;
    }

    public void setSpecTypes(String[][] specParams) {
        // Stores the passed array itself, not a copy, so later changes by the caller to its rows
        // or cells show through getSpecTypes.
        this.specTypes = specParams;
    }

    /**
     * 设置经销商在售车型BBS类型数据存储地址
     *
     * @param bbsType
     */
    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    /**
     * 获取总数
     *
     * @return
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 得到口碑评分
     *
     * @return
     */
    public String getKoubeiScore() {
        return koubeiScore;
    }

    public void setKoubeiScore(String koubeiScore) {
        this.koubeiScore = koubeiScore;
    }

    /**
     * 获取车系详情在售车型停售车数量
     *
     * @return
     */
    public int getStopSellCarNum() {
        return stopSellCarNum;
    }

    /**
     * 设置车系详情在售车型停售车数量
     *
     * @param stopSellCarNum
     */
    public void setStopSellCarNum(int stopSellCarNum) {
        this.stopSellCarNum = stopSellCarNum;
    }

    /**
     * 获取分期广告位信息
     *
     * @return
     */
    public AdvertEntity getAdvertObj() {
        return advertObj;
    }

    /**
     * 设置分期广告位信息
     *
     * @param advertObj
     */
    public void setAdvertObj(AdvertEntity advertObj) {
        this.advertObj = advertObj;
    }

    public void setClubId(int id) {
        this.ClubId = id;
    }

    public void setBaseInfos(Map<String, String> infos) {
        // Replaces the default ordered map outright; passing null makes getBaseInfos return null.
        this.baseInfos = infos;
    }

    /**
     * 车系基本信息
     *
     * @return
     */
    public Map<String, String> getBaseInfos() {
        return this.baseInfos;
    }

    public int getClubId() {
        return this.ClubId;
    }

    /**
     * Writes the same ClubId field as setClubId, so getClubId returns whatever either setter wrote
     * last.
     */
    public void setClub(int i) {
        ClubId = i;
    }

    @Override
    public int getId() {
        return Id;
    }

    @Override
    public void setId(int id) {
        Id = id;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public int getSeriesImgNumber() {
        return seriesImgNumber;
    }

    public void setSeriesImgNumber(int seriesImgNumber) {
        this.seriesImgNumber = seriesImgNumber;
    }

    public ArrayList<SpecGroupEntity> getSpecGroup() {
        // Returns the stored list itself, so adding or removing groups through it changes this
        // entity directly.
        return specGroup;
    }

    public void setSpecGroup(ArrayList<SpecGroupEntity> specGroup) {
        this.specGroup = specGroup;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getPricebetween() {
        return pricebetween;
    }

    public void setPricebetween(String pricebetween) {
        this.pricebetween = pricebetween;
    }

    /**
     * 获取车系的主机厂名称
     *
     * @return
     */
    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    /**
     * Stays null until setmPartyGuest is called, so callers of getmPartyGuest must check for null
     * before reading guest fields.
     */
    private PartyGuest mPartyGuest = null;
    private int imgCount = 0;

    /**
     * Being a static nested class, it holds no reference to a SeriesEntity and can be created or
     * serialized on its own; every field starts as an empty string, so its getters return ""
     * rather than null unless a setter stores null.
     */
    public static class PartyGuest implements Serializable {

        private static final long serialVersionUID = 1L;
        private String title = "";
        private String shorttitle = "";
        private String sign = "";
        private String typesign = "";
        private String url = "";
        private String signurl = "";
        private String telnumber = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShorttitle() {
            return shorttitle;
        }

        public void setShorttitle(String shorttitle) {
            this.shorttitle = shorttitle;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTypesign() {
            return typesign;
        }

        public void setTypesign(String typesign) {
            this.typesign = typesign;
        }

        public String getTelnumber() {
            return telnumber;
        }

        public void setTelnumber(String telnumber) {
            this.telnumber = telnumber;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSignurl() {
            return signurl;
        }

        public void setSignurl(String signurl) {
            this.signurl = signurl;
        }
    }

    public boolean isCarMallShow() {
        return isCarMallShow;
    }

    public void setCarMallShow(boolean isCarMallShow) {
        this.isCarMallShow = isCarMallShow;
    }

    public String getCarMallUrl() {
        return carMallUrl;
    }

    public void setCarMallUrl(String carMallUrl) {
        this.carMallUrl = carMallUrl;
    }

    public int getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getLowprice() {
        return lowprice;
    }

    public void setLowprice(String lowprice) {
        this.lowprice = lowprice;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Starts empty, unlike pricebetween which starts null, so getLowprice returns "" when never
     * set.
     */
    private String lowprice = "";
    /**
     * This counter and the ones below start at zero and are stored exactly as given, with no range
     * check on negative or large values.
     */
    private int koubeiCount = 0;
    private int dealerCount = 0;// 经销商
    private int clubCount = 0;// 车友会
    private int usedCarCount = 0;// 二手车
    private int newsCount = 0;// 车系新闻
    private int videoCount = 0;// 车系视频
    private int explainCount = 0;// 车系说明书

    public int getDealerCount() {
        return dealerCount;
    }

    public void setDealerCount(int dealerCount) {
        this.dealerCount = dealerCount;
    }

    public int getClubCount() {
        return clubCount;
    }

    public void setClubCount(int clubCount) {
        this.clubCount = clubCount;
    }

    public int getUsedCarCount() {
        return usedCarCount;
    }

    public void setUsedCarCount(int usedCarCount) {
        this.usedCarCount = usedCarCount;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getExplainCount() {
        return explainCount;
    }

    public void setExplainCount(int explainCount) {
        this.explainCount = explainCount;
    }

    public PartyGuest getmPartyGuest() {
        return mPartyGuest;
    }

    public void setmPartyGuest(PartyGuest mPartyGuest) {
        this.mPartyGuest = mPartyGuest;
    }
    /**
     * Starts at 0 and changes only through setAttentionspecid.
     */
    private int attentionspecid = 0;
    public int getAttentionspecid() {
        return attentionspecid;
    }

    public void setAttentionspecid(int attentionspecid) {
        this.attentionspecid = attentionspecid;
    }
}
