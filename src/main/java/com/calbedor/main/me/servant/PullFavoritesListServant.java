/*
 * Fetches one page of the user's saved favorites from the server and turns the JSON reply into
 * list entities. pullFavoritesList records the requested channel type in a field and starts the
 * request, and parseData later reads that same field to decide which sections of the reply to
 * parse, so both calls must use one instance in that order. Each private parser handles one named
 * section of "result", copying its paging numbers and building one bean per list item. A section
 * missing from the reply yields null, and any required field missing or of the wrong type aborts
 * the whole parse with error code -20002.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.FaKoubeiListEntity;
import com.calbedor.main.me.bean.FaNewsListEntity;
import com.calbedor.main.me.bean.FaPostsListEntity;
import com.calbedor.main.me.bean.FaSeriesListEntity;
import com.calbedor.main.me.bean.FaSpecListEntity;
import com.calbedor.main.me.bean.FaVUserInfoListEntity;
import com.calbedor.main.me.bean.FavoriteAllTypeEntity;
import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.main.me.bean.News;
import com.calbedor.main.me.bean.Posts;
import com.calbedor.main.me.bean.YouChuangEntity;
import com.calbedor.main.me.bean.car.Series;
import com.calbedor.main.me.bean.car.Spec;
import com.calbedor.main.me.bean.club.Club;
import com.calbedor.main.me.bean.club.FaClubListEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request and parse for one favorites channel; parseData returns a different entity class
 * depending on the type that was requested.
 */
public class PullFavoritesListServant extends BaseServant<Object> {
	/**
	 * Channel codes sent as the "type" query value and matched in parseData; the numbers are not
	 * contiguous, and 0 asks for every channel at once.
	 */
	public static final int ALL_DATATYPE = 0;//全部
	public static final int POSTS_DATATYPE = 1;//论坛
	public static final int CLUB_DATATYPE = 2;//车友会
	public static final int SERIES_DATATYPE = 3;//车系
	public static final int SPEC_DATATYPE = 4;//车型
	public static final int NEWS_DATATYPE = 5;//    文章
	public static final int SHUOKE_DATATYPE = 10;//    说客
	public static final int KOUBEI_DATATYPE = 11;//    口碑
	public static final int VIDEO_DATATYPE = 12;//    视频
	public static final int YOUCHUANG_DATATYPE = 14;//    优创

	/**
	 * Set by pullFavoritesList and read by parseData, so a second request started on this instance
	 * before the first reply is parsed changes how the first reply is read.
	 */
	private int type;//收藏夹频道类型

	public PullFavoritesListServant() {
	}

	/**
	 * @param type 频道数据类型
	 * @param au   用户 au
	 * @param pageindex 页码
	 * @param pagesize  每页条数
	 */
	public void pullFavoritesList(int type, String au, int pageindex, int pagesize, ResponseListener<Object> responseListener) {
		// Stored before the request is sent because the reply carries no type of its own, and
		// parseData needs it to choose a parser.
		this.type = type;
		List<NameValuePair> urlParams = new LinkedList<NameValuePair>();

		BasicNameValuePair typeParam = new BasicNameValuePair("type", "" + type);
		urlParams.add(typeParam);

		// String concatenation turns a null au into the text "null" rather than dropping the
		// parameter.
		BasicNameValuePair auParam = new BasicNameValuePair("au", "" + au);
		urlParams.add(auParam);

		BasicNameValuePair pageIndexparam = new BasicNameValuePair("p", "" + pageindex);
		urlParams.add(pageIndexparam);

		BasicNameValuePair pageSizeParam = new BasicNameValuePair("s", "" + pagesize);
		urlParams.add(pageSizeParam);

		// Builds the final URL from the collect-list address plus type, au, p and s; the
		// EParamType and EParamInfo options are passed through to URLFormatter unchanged.
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V, urlParams, UrlConstant.COLLECT_LIST);
		getData(formatter.getFormatUrl(), responseListener);
	}

	@Override
	public Object parseData(String jsonTxt) throws ApiException {
		Object ret = null;
		try {
			JSONObject root = new JSONObject(jsonTxt);
			int returncode = root.getInt("returncode");
			// Read before returncode is checked, so a reply without a "result" object fails as a
			// JSON error (-20002) even when it carries an error code and message.
			JSONObject result = root.getJSONObject("result");

			if (returncode == 0) {
				// A type that matches no case leaves ret null, and null is returned as a
				// successful result.
				switch (type) {
					case ALL_DATATYPE:
						// Every section parser runs against the same result object; each section
						// absent from the reply stays null in the combined entity, but one
						// malformed section throws and discards all the others.
						FavoriteAllTypeEntity alltypeList = new FavoriteAllTypeEntity();

						alltypeList.setFaSeriesList(parserJsonSeries(result));//车系
						alltypeList.setFaSpecList(parserJsonSpec(result));//车型
						alltypeList.setFaNewsList(parserJsonNews(result));//文章
						alltypeList.setFaClubList(parserJsonClub(result));//车友会
						alltypeList.setFaPostsList(parserJsonPosts(result));//论坛
						alltypeList.setFaVideoList(parserJsonVideo(result));//视频
						alltypeList.setFaShuokeList(parserJsonShuoke(result));//说客
						alltypeList.setFaKoubeiList(parserJsonKoubei(result));//口碑
						alltypeList.setYouChuangList(parserJsonVUserInfo(result));//优创

						ret = alltypeList;
						break;
					case POSTS_DATATYPE:
						ret = parserJsonPosts(result);
						break;
					case CLUB_DATATYPE:
						ret = parserJsonClub(result);
						break;
					case SERIES_DATATYPE:
						ret = parserJsonSeries(result);
						break;
					case SPEC_DATATYPE:
						ret = parserJsonSpec(result);
						break;
					case NEWS_DATATYPE:
						ret = parserJsonNews(result);
						break;
					case SHUOKE_DATATYPE:
						ret = parserJsonShuoke(result);
						break;
					case KOUBEI_DATATYPE:
						ret = parserJsonKoubei(result);
						break;
					case VIDEO_DATATYPE:
						ret = parserJsonVideo(result);
						break;
					case YOUCHUANG_DATATYPE:
						ret = parserJsonVUserInfo(result);
						break;
				}

				return ret;
			} else {
				FavoriteAllTypeEntity resultEntity = new FavoriteAllTypeEntity();
				resultEntity.setReturnCode(root.getInt("returncode"));
				// A non-zero returncode is reported as ApiException carrying the server's own code
				// and message; the "message" key must be present or the JSON error path is taken
				// instead.
				throw new ApiException(root.getInt("returncode"), root.getString("message"), null);
			}
		} catch (JSONException e) {
			// Any JSONException raised here or in a parser ends up as code -20002; the parsers
			// already wrap their own errors as ApiException, which passes through this catch
			// untouched.
			throw new ApiException(-20002, "解析Json异常", e);
		}
	}

	//解析论坛的收藏列表
	private FaPostsListEntity parserJsonPosts(JSONObject result) throws ApiException {
		// Returns null when "topiclist" is absent; otherwise pageindex, rowcount and pagecount are
		// required integers.
		FaPostsListEntity faPostsList = null;
		try {
			if (result.has("topiclist")) {
				JSONObject postslistRoot = result.getJSONObject("topiclist");
				if (postslistRoot != null) {

					faPostsList = new FaPostsListEntity();
					faPostsList.setPageIndex(postslistRoot.getInt("pageindex"));
					faPostsList.setRowCount(postslistRoot.getInt("rowcount"));
					faPostsList.setPageCount(postslistRoot.getInt("pagecount"));

					JSONArray postsArray = postslistRoot.getJSONArray("list");
					if (postsArray != null) {
						ArrayList<Posts> postsList = new ArrayList<Posts>();
						for (int i = 0; i < postsArray.length(); i++) {
							Posts posts = new Posts();

							JSONObject postsObject = postsArray.getJSONObject(i);
							posts.setId(postsObject.getInt("id"));
							posts.setName(postsObject.getString("name"));
							posts.setBbsid(postsObject.getInt("bbsid"));
							posts.setBbstype(postsObject.getString("bbstype"));
							// The reply's "time" field goes into the timestamp; the other parsers
							// also store "time" the same way or as their time value.
							posts.setTimestamp(postsObject.getString("time"));
							// optString returns "" for a missing key, so an absent memberid leaves
							// the bean's default; a non-numeric value makes Integer.parseInt throw
							// NumberFormatException, which the JSONException handlers do not
							// catch.
							if(!postsObject.optString("memberid").isEmpty()) posts.setMemberid(Integer.parseInt(postsObject.optString("memberid")));
							posts.setHeadimg(postsObject.optString("headimg"));
							// Fields read with opt* are optional and fall back to "" or 0, whereas
							// the get* fields above are required and throw if missing.
							posts.setIsvip(postsObject.optInt("isvip"));
							posts.setAuthseries(postsObject.optString("authseries"));
							posts.setNickname(postsObject.optString("nickname"));
							posts.setReplycount(postsObject.optString("replycount"));
							postsList.add(posts);
						}
						faPostsList.setPostsList(postsList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return faPostsList;
	}

	//解析车友会的收藏列表
	private FaClubListEntity parserJsonClub(JSONObject result) throws ApiException {
		// Parses the "clublist" section; each club needs id, name, type and time, with the "type"
		// text stored in the bean's bbstype.
		FaClubListEntity faClubList = null;
		try {
			if (result.has("clublist")) {
				JSONObject clublistRoot = result.getJSONObject("clublist");
				if (clublistRoot != null) {
					faClubList = new FaClubListEntity();
					faClubList.setPageIndex(clublistRoot.getInt("pageindex"));
					faClubList.setRowCount(clublistRoot.getInt("rowcount"));
					faClubList.setPageCount(clublistRoot.getInt("pagecount"));

					JSONArray clubArray = clublistRoot.getJSONArray("list");
					if (clubArray != null) {
						ArrayList<Club> clubList = new ArrayList<Club>();
						for (int i = 0; i < clubArray.length(); i++) {
							Club clubEntity = new Club();

							JSONObject clubObject = clubArray.getJSONObject(i);
							clubEntity.setId(clubObject.getInt("id"));
							clubEntity.setName(clubObject.getString("name"));
							clubEntity.setBbstype(clubObject.getString("type"));
							clubEntity.setTimestamp(clubObject.getString("time"));

							clubList.add(clubEntity);
						}
						faClubList.setClubList(clubList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return faClubList;
	}

	/**
	 * Parses the "serieslist" section; each series needs id, name, price, level, pic and time,
	 * with "pic" stored as the image URL.
	 */
	private FaSeriesListEntity parserJsonSeries(JSONObject result) throws ApiException {
		FaSeriesListEntity faSeriesList = null;
		try {
			if (result.has("serieslist")) {
				JSONObject serieslistRoot = result.getJSONObject("serieslist");
				if (serieslistRoot != null) {
					faSeriesList = new FaSeriesListEntity();
					faSeriesList.setPageIndex(serieslistRoot.getInt("pageindex"));
					faSeriesList.setRowCount(serieslistRoot.getInt("rowcount"));
					faSeriesList.setPageCount(serieslistRoot.getInt("pagecount"));

					JSONArray seriesArray = serieslistRoot.getJSONArray("list");
					if (seriesArray != null) {
						ArrayList<Series> serieslist = new ArrayList<Series>();
						for (int i = 0; i < seriesArray.length(); i++) {
							Series seriesEntity = new Series();

							JSONObject seriesObject = seriesArray.getJSONObject(i);
							seriesEntity.setId(seriesObject.getInt("id"));
							seriesEntity.setName(seriesObject.getString("name"));
							seriesEntity.setPrice(seriesObject.getString("price"));
							seriesEntity.setLevel(seriesObject.getString("level"));
							seriesEntity.setImgurl(seriesObject.getString("pic"));
							seriesEntity.setTimestamp(seriesObject.getString("time"));

							serieslist.add(seriesEntity);
						}
						faSeriesList.setSeriesList(serieslist);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return faSeriesList;
	}

	/**
	 * Parses the "speclist" section; each spec needs id, name, price, seriesname, pic and time.
	 */
	private FaSpecListEntity parserJsonSpec(JSONObject result) throws ApiException {
		FaSpecListEntity faSpecList = null;
		try {
			if (result.has("speclist")) {
				JSONObject speclistRoot = result.getJSONObject("speclist");
				if (speclistRoot != null) {
					faSpecList = new FaSpecListEntity();
					faSpecList.setPageIndex(speclistRoot.getInt("pageindex"));
					faSpecList.setRowCount(speclistRoot.getInt("rowcount"));
					faSpecList.setPageCount(speclistRoot.getInt("pagecount"));

					JSONArray specArray = speclistRoot.getJSONArray("list");
					if (specArray != null) {
						ArrayList<Spec> specList = new ArrayList<Spec>();
						for (int i = 0; i < specArray.length(); i++) {
							JSONObject specObject = specArray.getJSONObject(i);

							Spec spec = new Spec();
							spec.setId(specObject.getInt("id"));
							spec.setName(specObject.getString("name"));
							spec.setPrice(specObject.getString("price"));
							spec.setSeriesName(specObject.getString("seriesname"));
							spec.setImgurl(specObject.getString("pic"));
							spec.setTimestamp(specObject.getString("time"));

							specList.add(spec);
						}
						faSpecList.setSpecList(specList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return faSpecList;
	}

	/**
	 * Parses the "articlelist" section into News beans; FaNewsListEntity is shared with the video
	 * and shuoke parsers, and typeId is what tells the items apart.
	 */
	private FaNewsListEntity parserJsonNews(JSONObject result) throws ApiException {
		FaNewsListEntity faNewsList = null;
		try {
			if (result.has("articlelist")) {
				JSONObject newslistRoot = result.getJSONObject("articlelist");
				if (newslistRoot != null) {
					faNewsList = new FaNewsListEntity();

					faNewsList.setPageIndex(newslistRoot.getInt("pageindex"));
					faNewsList.setRowCount(newslistRoot.getInt("rowcount"));
					faNewsList.setPageCount(newslistRoot.getInt("pagecount"));

					JSONArray newsArray = newslistRoot.getJSONArray("list");
					if (newsArray != null) {
						ArrayList<News> newsList = new ArrayList<News>();
						for (int i = 0; i < newsArray.length(); i++) {
							News news = new News();
							JSONObject newsObject = newsArray.getJSONObject(i);

							news.setId(newsObject.getInt("id"));
							news.setTitle(newsObject.getString("title"));
							news.setImgURL(newsObject.getString("pic"));
							news.setPublishtime(newsObject.getString("publishtime"));
							news.setTime(newsObject.getString("time"));
							// isvideo is required and is stored both as newstype and, below, used
							// to choose typeId.
							int isVideo = newsObject.getInt("isvideo");
							news.setNewstype(isVideo);
							news.setDuration(newsObject.optString("duration"));
							news.setReplyCount(newsObject.optString("replycount"));
							news.setUpdateTime(newsObject.optString("updatetime"));
							news.setNotallowcomment(newsObject.optInt("notallowcomment"));

							// typeId becomes 2 only when isvideo equals 3; any other value, for
							// example 1, gives typeId 0.
							if (isVideo == 3) {
								news.setTypeId(2);
							} else {
								news.setTypeId(0);
							}

							newsList.add(news);
						}
						faNewsList.setNewsList(newsList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return faNewsList;
	}

	/**
	 * Parses the "videolist" section into the same News bean used for articles, filling only the
	 * fields a video entry supplies.
	 */
	private FaNewsListEntity parserJsonVideo(JSONObject result) throws ApiException {
		FaNewsListEntity faNewsList = null;
		try {
			if (result.has("videolist")) {
				JSONObject newslistRoot = result.getJSONObject("videolist");
				if (newslistRoot != null) {
					faNewsList = new FaNewsListEntity();

					faNewsList.setPageIndex(newslistRoot.getInt("pageindex"));
					faNewsList.setRowCount(newslistRoot.getInt("rowcount"));
					faNewsList.setPageCount(newslistRoot.getInt("pagecount"));

					JSONArray newsArray = newslistRoot.getJSONArray("list");
					if (newsArray != null) {
						ArrayList<News> newsList = new ArrayList<News>();
						for (int i = 0; i < newsArray.length(); i++) {
							News news = new News();
							JSONObject newsObject = newsArray.getJSONObject(i);

							news.setId(newsObject.getInt("id"));
							news.setTitle(newsObject.getString("title"));
							news.setTime(newsObject.getString("time"));
							news.setPublishtime(newsObject.getString("publishtime"));
							// Video entries use "smallimg" for the image, where articles and
							// shuoke use "pic".
							news.setImgURL(newsObject.getString("smallimg"));
							// The play count is stored in the reply-count field, so callers
							// showing that field see plays for videos and replies for other
							// entries.
							news.setReplyCount(newsObject.optString("playcount"));

							// Every video item gets typeId 3, separating it from articles (0 or 2)
							// and shuoke (1) in the shared News type.
							news.setTypeId(3);

							newsList.add(news);
						}
						faNewsList.setNewsList(newsList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return faNewsList;
	}

	/**
	 * Parses the "shuokelist" section with the same field layout as articles, minus the
	 * video-specific fields, and tags each item typeId 1.
	 */
	private FaNewsListEntity parserJsonShuoke(JSONObject result) throws ApiException {
		FaNewsListEntity faNewsList = null;
		try {
			if (result.has("shuokelist")) {
				JSONObject newslistRoot = result.getJSONObject("shuokelist");
				if (newslistRoot != null) {
					faNewsList = new FaNewsListEntity();

					faNewsList.setPageIndex(newslistRoot.getInt("pageindex"));
					faNewsList.setRowCount(newslistRoot.getInt("rowcount"));
					faNewsList.setPageCount(newslistRoot.getInt("pagecount"));

					JSONArray newsArray = newslistRoot.getJSONArray("list");
					if (newsArray != null) {
						ArrayList<News> newsList = new ArrayList<News>();
						for (int i = 0; i < newsArray.length(); i++) {
							News news = new News();
							JSONObject newsObject = newsArray.getJSONObject(i);

							news.setId(newsObject.getInt("id"));
							news.setTitle(newsObject.getString("title"));
							news.setTime(newsObject.getString("time"));
							news.setPublishtime(newsObject.getString("publishtime"));
							news.setImgURL(newsObject.getString("pic"));
							news.setReplyCount(newsObject.optString("replycount"));

							news.setTypeId(1);

							newsList.add(news);
						}
						faNewsList.setNewsList(newsList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return faNewsList;
	}

	/**
	 * Reads the "alibilist" key for the koubei channel; each item needs id, username, seriesid,
	 * seriesname, specid, time, specname and publishtime.
	 */
	private FaKoubeiListEntity parserJsonKoubei(JSONObject result) throws ApiException {
		FaKoubeiListEntity faNewsList = null;
		try {
			if (result.has("alibilist")) {
				JSONObject newslistRoot = result.getJSONObject("alibilist");
				if (newslistRoot != null) {
					faNewsList = new FaKoubeiListEntity();

					faNewsList.setPageIndex(newslistRoot.getInt("pageindex"));
					faNewsList.setRowCount(newslistRoot.getInt("rowcount"));
					faNewsList.setPageCount(newslistRoot.getInt("pagecount"));

					JSONArray newsArray = newslistRoot.getJSONArray("list");
					if (newsArray != null) {
						ArrayList<KoubeiResultEntity.KoubeiEntity> newsList = new ArrayList<KoubeiResultEntity.KoubeiEntity>();
						for (int i = 0; i < newsArray.length(); i++) {
							KoubeiResultEntity.KoubeiEntity news = new KoubeiResultEntity.KoubeiEntity();
							JSONObject newsObject = newsArray.getJSONObject(i);

							news.setId(newsObject.getInt("id"));
							// The "username" field becomes the author, and "publishtime" is stored
							// as the post time further down.
							news.setAuthor(newsObject.getString("username"));
							news.setSeriesid(newsObject.getInt("seriesid"));
							news.setSeriesname(newsObject.getString("seriesname"));
							news.setSpecId(newsObject.getInt("specid"));

							news.setTimestamp(newsObject.getString("time"));

							news.setSpecname(newsObject.getString("specname"));
							news.setPosttime(newsObject.getString("publishtime"));

							newsList.add(news);
						}
						faNewsList.setKoubeiList(newsList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return faNewsList;
	}

	/**
	 * Reads the "newslist" key for the youchuang channel; each item's id comes from "newsid" and
	 * its type from "mediatype", and title, content, coverimg, publishtime and time are also
	 * required.
	 */
	private FaVUserInfoListEntity parserJsonVUserInfo(JSONObject result) throws ApiException {
		FaVUserInfoListEntity vUserInfoList = null;
		try {
			if (result.has("newslist")) {
				JSONObject newslistRoot = result.getJSONObject("newslist");
				if (newslistRoot != null) {
					vUserInfoList = new FaVUserInfoListEntity();

					vUserInfoList.setPageIndex(newslistRoot.getInt("pageindex"));
					vUserInfoList.setRowCount(newslistRoot.getInt("rowcount"));
					vUserInfoList.setPageCount(newslistRoot.getInt("pagecount"));

					JSONArray newsArray = newslistRoot.getJSONArray("list");
					if (newsArray != null) {
						ArrayList<YouChuangEntity> infoList = new ArrayList<YouChuangEntity>();
						for (int i = 0; i < newsArray.length(); i++) {
							YouChuangEntity info = new YouChuangEntity();
							JSONObject newsObject = newsArray.getJSONObject(i);

							info.setId(newsObject.getInt("newsid"));
							info.setType(newsObject.getInt("mediatype"));
							info.setTitle(newsObject.getString("title"));
							info.setContent(newsObject.getString("content"));
							info.setImg(newsObject.getString("coverimg"));
							info.setPublishTime(newsObject.getString("publishtime"));
							info.setTime(newsObject.getString("time"));

							infoList.add(info);
						}
						vUserInfoList.setvUserInfoList(infoList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return vUserInfoList;
	}
}
