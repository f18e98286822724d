/*
 * Models a paged response of user dynamic cards: returncode, message, and a Result with page
 * counts and DynamicData items. sortDynamicData prepares cards for display by inserting a
 * CARD_TIME header card before each run of items that share a cardtime. getTime drops the current
 * year from the header text.
 */
package com.calbedor.main.me.bean;

import java.util.ArrayList;
import java.util.Calendar;

public class UserDynamicBean {
	public int returncode;
	public String message;
	public Result result;
	/**
	 * 添加时间标题，只处理data2部分并返回
	 */
	public static ArrayList<DynamicData> sortDynamicData(ArrayList<DynamicData> date1,ArrayList<DynamicData> data2){
		ArrayList<DynamicData> tempData = new ArrayList<DynamicData>();
		ArrayList<DynamicData> washData = new ArrayList<DynamicData>();
		int index = 0;
		if(date1!=null&&date1.size()!=0){
			tempData.addAll(date1);
			index = date1.size();
		}
		if(data2!=null&&data2.size()!=0){
			tempData.addAll(data2);
		}
		String nowYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
	    // Starts at the first data2 item but still compares it with the last date1 item, so a page
	    // that continues the previous time gets no repeated header. With date1 [A, A] and data2
	    // [A, B], index is 2: item 2 matches A and is added alone, and item 3 differs and gets
	    // header B, giving [A, header B, B]. The i == 0 header happens only when date1 is null or
	    // empty. Each item past position 0 needs a non-null cardtime, since equalsIgnoreCase is
	    // called on it.
	    for(int i=index;i<tempData.size();i++){  
	    	if(i==0){
	    		DynamicData item = new DynamicData();
	    		item.cardtime = getTime(nowYear,tempData.get(i).cardtime);
	    		item.cardtype = CardType.CARD_TIME;
	    		washData.add(item);
	    	}else{
		    	if(!tempData.get(i).cardtime.equalsIgnoreCase(tempData.get(i-1).cardtime)){
		    		DynamicData item = new DynamicData();
		    		item.cardtime = getTime(nowYear,tempData.get(i).cardtime);
		    		item.cardtype = CardType.CARD_TIME;
		    		washData.add(item);
		    	}
	    	}
	    	washData.add(tempData.get(i));
	    }
		return washData;
	}
	public static String getTime(String nowYear,String time){
		// When time starts with the current year, its first five characters are cut: the four year
		// digits and the next character. Other values return unchanged. A null time, or one no
		// longer than the year, throws inside the try and is returned as given.
		try{
	    	if(time.startsWith(nowYear)){
	    		time = time.substring(5, time.length());
	    	}
		}catch(Exception e){
			e.printStackTrace();
		}
		return time;
	}
	public static class BusinessType{
		
	}
	public static class DynamicData{
		public int cardtype;//	内容块类型  1：图片（多图） 2：文字
		public String cardtitle;//	标题
		public String cardtime;//	时间
		public String imageurl;//	图片链接地址
		public String scheme;//	点击跳转调起协议
		public int contentid;//	内容id
		public int businesstype;//	业务类型
		public String bottomsource;//	底部文字
		public String pvid;//	埋点pvid
		public int imagecount;//图片数量
		public ArrayList<String> imagelist = new ArrayList<String>();//图片列表
		public String imagewidth;// 图片宽度
		public String imageheight;// 图片高度
		public String duration;//视频时长
		public boolean hiddenDivide = false;
		@Override
		public String toString() {
			return "pvid="+pvid+"  cardtype="+cardtype+"  cardtitle="+cardtitle+"  cardtitle="+cardtitle+"  imageurl="+imageurl
					+"  scheme="+scheme+"  bottomsource="+bottomsource+"  imageheight="+imageheight+"  imagewidth="+imagewidth;
		}
	}
	public static class Result{
		public int pagecount;//	总页数
		public int pageindex;//	当前页数
		public ArrayList<DynamicData> dynamicData;//	频道内容
	}
	public static class CardType{
		public static final int CARD_TIME = 0;
		public static final int CARD_IMAGE = 1;
		public static final int CARD_TEXT = 2;
		public static final int CARD_SVIDEO = 3;//小视频
		public static final int CARD_VIDEO = 4;//视频
		public static final int CARD_AJUST = 5;

	}

}
