/*
 * Stores forum drafts in two greenDAO tables reached through OwnerCenterDBHelper's DB manager.
 * RoughDraftDBEntity rows are keyed by a caller-supplied draftId, and ReplyDraftDBEntity rows are
 * keyed by topic id plus reply floor. Every add method for the first table deletes rows with the
 * same draftId before inserting, and stamps the current time so getAllTopic and getTopic can sort
 * newest first. The reply table is held near 50 rows by evicting the lowest Id before an insert.
 * One shared instance comes from getInstance; addTopic, addTopicReply, addYouChuang,
 * addNewTopicReply and migrationDraftData synchronize on it, and the other methods do not.
 */
package com.calbedor.main.me.storage.greendao.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.main.me.bean.DraftsEntity;
import com.calbedor.main.me.greendaogen.ReplyDraftDBEntityDao;
import com.calbedor.main.me.greendaogen.RoughDraftDBEntityDao;
import com.calbedor.main.me.storage.greendao.OwnerCenterDBHelper;
import com.calbedor.main.me.storage.greendao.bean.ReplyDraftDBEntity;
import com.calbedor.main.me.storage.greendao.bean.RoughDraftDBEntity;
import com.calbedor.mainlib.business.db.BaseDB;
import com.calbedor.mainlib.common.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RoughDraftDBManager {
	private final static String TAG = "RoughDraftDb";
	private static final String DISK_IS_FULL = "存储空间不足";
	/**
	 * Created lazily by getInstance on the first call and kept for the life of the process.
	 */
	private static RoughDraftDBManager mInstance = null;
	
	/**
	 * Synchronized so that two threads making the first call cannot each build a separate
	 * instance.
	 */
	public synchronized static RoughDraftDBManager getInstance() {
		if (mInstance == null) {
			mInstance = new RoughDraftDBManager();
		}
		return mInstance;
	}

	/**
	 * Replaces the draft for draftid with a new topic draft and returns 0 in every case. The saved
	 * time comes from the clock, not from the time argument.
	 */
	public synchronized int addTopic(String draftid, String bbstitle,
			String bbstype, String bbsid, String title, String content,
			String time, int type,String location,double lat,double lon,String landmark) {
		// The fields are zero-padded and run from year down to second, so string order matches
		// time order, which the orderDesc on Time in getAllTopic and getTopic depends on.
		String sysTime = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
		QueryBuilder<RoughDraftDBEntity> qb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftid));
		// Deleting first keeps one row per draftid across repeated saves; without it, each save
		// would add a row, and getTopicNew would return whichever matching row the query listed
		// first.
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(qb);
		RoughDraftDBEntity entity = new RoughDraftDBEntity();
		entity.setDraftId(draftid);
		entity.setBbsTitle(bbstitle);
		entity.setBbsType(bbstype);
		entity.setBbsId(bbsid);
		entity.setTitle(title);
		entity.setContent(content);
		entity.setTime(sysTime);
		entity.setType(type);
		entity.setLocation(location);
		entity.setLat(lat);
		entity.setLon(lon);
		entity.setLandmark(landmark);
		OwnerCenterDBHelper.getInstance().getDBManager().insert(entity);
		return 0;
	}
	
	/**
	 * Returns true when at least one rough-draft row carries this draftid, whatever its type.
	 */
	public boolean isExistOldData(String draftid) {
		QueryBuilder<RoughDraftDBEntity> qb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftid));
		long count = qb.count();
		if (count >0){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Same delete-then-insert replacement as addTopic, but it fills the reply fields (topic id,
	 * floor, target reply id, reply name) and leaves title and landmark unset.
	 */
	public synchronized int addTopicReply(String draftid, String topicid,
			String bbstype, String bbstitle, String bbsid, int floor,
			String content, String time, int type,
			String targetreplyid, String replyname,String location,double lat,double lon) {

		String sysTime = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
		
		QueryBuilder<RoughDraftDBEntity> qb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftid));
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(qb);
		RoughDraftDBEntity entity = new RoughDraftDBEntity();
		
		entity.setDraftId(draftid);
		entity.setBbsTitle(bbstitle);
		entity.setBbsType(bbstype);
		entity.setBbsId(bbsid);
		entity.setContent(content);
		entity.setTime(sysTime);
		entity.setType(type);
		entity.setTopicId(topicid);
		entity.setFloor(floor);
		entity.setTargetReplyId(targetreplyid);
		entity.setReplyName(replyname);
		entity.setLocation(location);
		entity.setLat(lat);
		entity.setLon(lon);
		OwnerCenterDBHelper.getInstance().getDBManager().insert(entity);

		return 0;
	}

	/**
	 * Rewrites content and refreshes the time on every row with this draftId, so the draft moves
	 * to the top of getAllTopic. When no row matches, nothing is written and nothing is inserted;
	 * it returns 0 either way.
	 */
	public int updateTopic(String draftId, String content) {
		String sysTime = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");

		List<RoughDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftId)).list();
		// Skips the batch update when there is nothing to update; all matched rows are then
		// written together through updateInTx.
		if (null != list && list.size() > 0) {
			for (RoughDraftDBEntity entity : list) {
				entity.setContent(content);
				entity.setTime(sysTime);
			}
			OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(RoughDraftDBEntity.class, list);
		} 
		return 0;
	}
	
	

	/**
	 * Replaces the draft for draftid like addTopic, but stores only bbs title, content, type,
	 * topic and reply target fields; bbs type, bbs id, title and location fields stay unset.
	 */
	public void addArticleReply(String draftid, String topicid,
			String targetreplyid, String content,String bbstitle,String time,int type,String replyname) {

		QueryBuilder<RoughDraftDBEntity> deleteQb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftid));
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(deleteQb);
		

		String sysTime = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
		RoughDraftDBEntity entity = new RoughDraftDBEntity();
		entity.setDraftId(draftid);
		entity.setBbsTitle(bbstitle);
		entity.setContent(content);
		entity.setTime(sysTime);
		entity.setType(type);
		entity.setTopicId(topicid);
		entity.setTargetReplyId(targetreplyid);
		entity.setReplyName(replyname);
		OwnerCenterDBHelper.getInstance().getDBManager().insert(entity);
	}
	
	
	/**
	 * Same as addArticleReply, plus a picture URL, with type passed as a string and parsed before
	 * it is stored.
	 */
	public  int addArticleReplyForPic(String draftid, String topicid,
			String targetreplyid, String content,String bbstitle,String time,String type,String replyname,String picUrl) {

		QueryBuilder<RoughDraftDBEntity> deleteQb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftid));
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(deleteQb);

		String sysTime = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
		RoughDraftDBEntity entity = new RoughDraftDBEntity();
		entity.setDraftId(draftid);
		entity.setBbsTitle(bbstitle);
		entity.setContent(content);
		entity.setTime(sysTime);
		// A null or non-numeric type throws NumberFormatException here, after the delete above has
		// already removed the old draft, so the draftid is then left with no row.
		entity.setType(Integer.valueOf(type));
		entity.setTopicId(topicid);
		entity.setTargetReplyId(targetreplyid);
		entity.setReplyName(replyname);
		entity.setPicUrl(picUrl);
		OwnerCenterDBHelper.getInstance().getDBManager().insert(entity);
	
		return 0;
	}

	/**
	 * deleteTopicNew, deleteDraftById and deleteArticleReplyNew run the same delete by draftId.
	 */
	public void deleteTopicNew(String draftId) {

		QueryBuilder<RoughDraftDBEntity> qb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftId));
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(qb);
	}


	/**
	 * Returns true whether or not any row matched.
	 */
	public boolean deleteDraftById(String draftId) {
		QueryBuilder<RoughDraftDBEntity> qb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftId));
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(qb);
		return true;
	}



	public void deleteArticleReplyNew(String draftId)  {

		QueryBuilder<RoughDraftDBEntity> qb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftId));
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(qb);
	}

	/**
	 * Counts every rough-draft row of any type, including rows copied in by migrationDraftData.
	 */
	public long getCount() {
		long iRet = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class).count();
		return iRet;
	}

	/**
	 * Returns the first row matching draftId with no ordering applied, or null when none match.
	 */
	public RoughDraftDBEntity getTopicNew(String draftId) {
		
		RoughDraftDBEntity result = null;
		
		List<RoughDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftId)).list();
		if (null != list && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	/**
	 * Changes content only; Time is left as it was, so the draft keeps its place in getAllTopic's
	 * newest-first order, unlike updateTopic.
	 */
	public void updateTopicFor470(String draftId, String content) {

		List<RoughDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftId)).list();
		if (null != list && list.size() > 0) {
			for (RoughDraftDBEntity entity : list) {
				entity.setContent(content);
			}
			OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(RoughDraftDBEntity.class, list);
		}
	}


	/**
	 * The same lookup as getTopicNew: first unordered match or null.
	 */
	public RoughDraftDBEntity getReplyInfoNew(String draftId) {

		RoughDraftDBEntity result = null;

		List<RoughDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftId)).list();
		if (null != list && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	/**
	 * All three conditions must match. Returns "" when no row matches, so callers cannot tell a
	 * missing draft from one whose content is empty.
	 */
	public String getArticleInfo(String topicid, String targetreplyid, String type) {

		RoughDraftDBEntity result = null;

		List<RoughDraftDBEntity> list =OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.TopicId.eq(topicid),
						RoughDraftDBEntityDao.Properties.TargetReplyId.eq(targetreplyid),
						RoughDraftDBEntityDao.Properties.Type.eq(type)).list();
		if (null != list && list.size() > 0) {
			result = list.get(0);
		}
		return result==null?"":result.getContent();
	}

	/**
	 * Converts every rough-draft row into a DraftsEntity, newest Time first, and copies draftId
	 * into the id field. Returns an empty list when the table is empty.
	 */
	public List<DraftsEntity> getAllTopic() {
		List<DraftsEntity> dataRef = new ArrayList<DraftsEntity>();
		List<RoughDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class).orderDesc(RoughDraftDBEntityDao.Properties.Time).list();
		for (RoughDraftDBEntity entity :list) {
			DraftsEntity temp = new DraftsEntity();
			temp.setTitle(entity.getTitle());
			temp.setContent(entity.getContent());
			temp.setBbsTitle(entity.getBbsTitle());
			temp.setBbsType(entity.getBbsType());
			temp.setBbsID(entity.getBbsId());
			temp.setTime(entity.getTime());
			temp.setType(entity.getType());
			temp.setTopicId(entity.getTopicId());
			temp.setFloor(entity.getFloor());
			temp.setTargetReplyId(entity.getTargetReplyId());
			temp.setReplyName(entity.getReplyName());
			temp.setId(entity.getDraftId());
			temp.setPicUrl(entity.getPicUrl());
			temp.setLocation(entity.getLocation());
			temp.setLat(entity.getLat());
			temp.setLon(entity.getLon());
			temp.setLandMark(entity.getLandmark());
			dataRef.add(temp);
		}
		return dataRef;
	}

	/**
	 * Unlike getTopicNew, this sorts by Time descending before taking the first row, so if several
	 * rows share draftID, the one with the latest stamp is returned.
	 */
	public RoughDraftDBEntity getTopic(String draftID) {
		
		RoughDraftDBEntity result = null;
		
		List<RoughDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
		.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftID)).orderDesc(RoughDraftDBEntityDao.Properties.Time).list();
		
		if (null != list && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	/**
	 * Clears only the rough-draft table; reply drafts are cleared separately by
	 * delAllNewReplyTopic.
	 */
	public void deleteAllDrafts() {
		OwnerCenterDBHelper.getInstance().getDBManager().deleteAll(RoughDraftDBEntity.class);
	}
	
	/**
     * 获取已保存草稿中回复的草稿
     */
    public int selReplyDraftsCount() {
        
        int count=0;//发帖评论的草稿
        // Counts only rough-draft rows whose type equals 1; the long count is narrowed to int on
        // return.
        QueryBuilder<RoughDraftDBEntity> qb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
                .where(RoughDraftDBEntityDao.Properties.Type.eq(1));
	    long delCount = qb.count();
		count = (int) delCount;
		return count;
    }
    /**
     * 删除回复草稿
     */
    public boolean deleteReplyDrafts(String type) {
        // Fixed at true; the return value does not reflect how many rows were removed.
        boolean result=true;
        
        // Removes every rough-draft row whose type matches the given string, across all draftIds.
        QueryBuilder<RoughDraftDBEntity> qb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
                .where(RoughDraftDBEntityDao.Properties.Type.eq(type));
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(qb);
        return result;
    }
    // 实现从老版本数据迁移到新的数据库中
 	public synchronized int migrationDraftData() {
 		// Reads the older roughdraft table through the BaseDB open helper, a separate database
 		// from the one OwnerCenterDBHelper manages.
 		SQLiteDatabase old_db = BaseDB.getMyDbOpenHelperInstance().getWritableDatabase();
 		// The select list must keep the same order as the first name array passed below, because
 		// the two arrays are paired by position.
 		final String old_sql = "select title,content,bbsTitle,bbsType,bbsId,time,type,topicId,floor,targetReplyId,replyName,draftId ,picUrl from roughdraft order by time desc";
 		Cursor cursor = old_db.rawQuery(old_sql, null);
 		// Source and target names pair by index: "title" feeds the Title column, and so on through
 		// "picUrl" to PicUrl, 13 pairs in all. Location, Lat, Lon and Landmark do not exist in the
 		// old table, so the last two arrays give each of those four columns an empty-string
 		// default.
 		OwnerCenterDBHelper.getInstance().getDBManager().migrateDifferDBTable(cursor, new String[] { "title", "content", "bbsTitle", "bbsType", "bbsId", "time", "type", "topicId", "floor", "targetReplyId", "replyName",
     			"draftId", "picUrl" }, RoughDraftDBEntity.class,  new String[] { RoughDraftDBEntityDao.Properties.Title.columnName, 
     			RoughDraftDBEntityDao.Properties.Content.columnName,
     			RoughDraftDBEntityDao.Properties.BbsTitle.columnName, 
     			RoughDraftDBEntityDao.Properties.BbsType.columnName, 
     			RoughDraftDBEntityDao.Properties.BbsId.columnName, 
     			RoughDraftDBEntityDao.Properties.Time.columnName, 
     			RoughDraftDBEntityDao.Properties.Type.columnName, 
     			RoughDraftDBEntityDao.Properties.TopicId.columnName, 
     			RoughDraftDBEntityDao.Properties.Floor.columnName, 
     			RoughDraftDBEntityDao.Properties.TargetReplyId.columnName, 
     			RoughDraftDBEntityDao.Properties.ReplyName.columnName, 
     			RoughDraftDBEntityDao.Properties.DraftId.columnName, 
     			RoughDraftDBEntityDao.Properties.PicUrl.columnName }, new String[] { RoughDraftDBEntityDao.Properties.Location.columnName, 
     			RoughDraftDBEntityDao.Properties.Lat.columnName,
     			RoughDraftDBEntityDao.Properties.Lon.columnName, 
     			RoughDraftDBEntityDao.Properties.Landmark.columnName }, new Object[] { "", "", "", "" });
 		// Returns 0 whatever the migration did.
 		return 0;
 	}
 	
 	/**
	 * 增加回复草稿
	 */
	public synchronized int addNewTopicReply(int topicId, int replyfloor, String contnet, String selImg, int isuploading) {
		
		// Stays 0; the method returns 0 in every case.
		int result = 0;
		// The cap is enforced by counting before the insert. With 50 rows, one is deleted, leaving
		// 49, and the insert brings the total back to 50.
		long count = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(ReplyDraftDBEntity.class).count();
		// 保存的草稿数量限制在50条以内
		if (count>= 50){
			// Sorting by Id ascending and taking one row picks the entry with the smallest Id for
			// eviction.
			List<ReplyDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(ReplyDraftDBEntity.class).orderAsc(ReplyDraftDBEntityDao.Properties.Id).limit(1).offset(0).list();
			if (null != list && list.size() > 0) {
				OwnerCenterDBHelper.getInstance().getDBManager().delete(list.get(0));
			}
		}
		
		
		// No check is made for an existing row with the same topic and floor, so adding twice
		// leaves two rows, and getNewReplyTopic then returns whichever one is listed first.
		ReplyDraftDBEntity entity = new ReplyDraftDBEntity();
		entity.setTopicId(topicId);
		entity.setReplyFloor(replyfloor);
		entity.setContent(contnet);
		entity.setSelimg(selImg);
		entity.setIsUploading(isuploading);
		OwnerCenterDBHelper.getInstance().getDBManager().insert(entity);

		return result;
	}

	/**
	 * 判断当前帖子当前楼层是否存在对应的回复草稿
	 */
	public boolean isExistNewTopicReplyData(int topicid, int replyfloor) {
		// Both topic id and reply floor must match for a row to count.
		QueryBuilder<ReplyDraftDBEntity> qb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(ReplyDraftDBEntity.class)
				.where(ReplyDraftDBEntityDao.Properties.TopicId.eq(topicid),
						ReplyDraftDBEntityDao.Properties.ReplyFloor.eq(replyfloor));
		long count = qb.count();
		if (count >0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 更新回复草稿
	 */
	public int updateNewReplyTopic(int topicid, int replyfloor, String content, String selImg, int isuploading) {
		
		int result = 0;

		// Every row for this topic and floor gets the new content, image selection and upload flag
		// in one updateInTx batch; with no match, nothing is inserted.
		List<ReplyDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(ReplyDraftDBEntity.class)
				.where(ReplyDraftDBEntityDao.Properties.TopicId.eq(topicid),
						ReplyDraftDBEntityDao.Properties.ReplyFloor.eq(replyfloor)).list();
		if (null != list && list.size() > 0) {
			for (ReplyDraftDBEntity entity : list) {
				entity.setContent(content);
				entity.setSelimg(selImg);
				entity.setIsUploading(isuploading);
			}
			OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(ReplyDraftDBEntity.class, list);
		} 
		return result;

	}

	/**
	 * 更新现在正在上传的状态
	 */
	public int updateUploadingStateNewReply(int topicid, int replyfloor, int isuploading) {
		
		int result = 0;

		// Touches only the isUploading flag, leaving content and image selection as they were.
		List<ReplyDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(ReplyDraftDBEntity.class)
				.where(ReplyDraftDBEntityDao.Properties.TopicId.eq(topicid),
						ReplyDraftDBEntityDao.Properties.ReplyFloor.eq(replyfloor)).list();
		if (null != list && list.size() > 0) {
			for (ReplyDraftDBEntity entity : list) {
				entity.setIsUploading(isuploading);
			}
			OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(ReplyDraftDBEntity.class, list);
		} 
		return result;
	}

	/**
	 * 获取当前楼层回复草稿
	 */
	public ReplyDraftDBEntity getNewReplyTopic(int topicid, int replyfloor) {

		ReplyDraftDBEntity result = null;
		// First matching row with no ordering, or null when the topic and floor have no draft.
		List<ReplyDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(ReplyDraftDBEntity.class)
				.where(ReplyDraftDBEntityDao.Properties.TopicId.eq(topicid),
						ReplyDraftDBEntityDao.Properties.ReplyFloor.eq(replyfloor)).list();
		if (null != list && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	
	/**
	 * 删除当前楼层回复草稿
	 */
	public boolean delNewReplyTopic(int topicid, int replyfloor) {
	
		// Deletes every row for the topic and floor pair; the return value is fixed at true.
		QueryBuilder<ReplyDraftDBEntity> qb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(ReplyDraftDBEntity.class)
				.where(ReplyDraftDBEntityDao.Properties.TopicId.eq(topicid),
						ReplyDraftDBEntityDao.Properties.ReplyFloor.eq(replyfloor));
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(qb);
		return true;
	}

	/**
	 * 删除所有的回复草稿
	 */
	public boolean delAllNewReplyTopic() {
		
		// Empties the whole reply-draft table; rough drafts are not affected.
		OwnerCenterDBHelper.getInstance().getDBManager().deleteAll(ReplyDraftDBEntity.class);
		return true;
	}


	/**
	 * 获取所有回复草稿
	 */
	public List<ReplyDraftDBEntity> getAllNewReplayTopic() {
		// Returns every reply draft with no ordering applied.
		List<ReplyDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(ReplyDraftDBEntity.class).list();
		return list;
	}


	/**
	 * Behaves like updateTopic: it sets content and refreshes Time on all rows for draftId,
	 * changes nothing when none match, and returns 0.
	 */
	public int updateYouChuang(String draftId, String content) {
		String sysTime = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");

		List<RoughDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftId)).list();
		if (null != list && list.size() > 0) {
			for (RoughDraftDBEntity entity : list) {
				entity.setContent(content);
				entity.setTime(sysTime);
			}
			OwnerCenterDBHelper.getInstance().getDBManager().updateInTx(RoughDraftDBEntity.class, list);
		} 
		return 0;
	}

	/**
	 * The same unordered first-match lookup as getTopicNew, returning null when nothing matches.
	 */
	public RoughDraftDBEntity getYouChuang(String draftId) {
		RoughDraftDBEntity result = null;
		
		List<RoughDraftDBEntity> list = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftId)).list();
		if (null != list && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	/**
	 * Replaces the draft for draftid, writing empty strings into the bbs and location text fields;
	 * lat and lon are not set.
	 */
	public synchronized int addYouChuang(String draftid, String title, String content, String time,String type) {
		
		QueryBuilder<RoughDraftDBEntity> qb = OwnerCenterDBHelper.getInstance().getDBManager().createQueryBuilder(RoughDraftDBEntity.class)
				.where(RoughDraftDBEntityDao.Properties.DraftId.eq(draftid));
		OwnerCenterDBHelper.getInstance().getDBManager().deleteByQuery(qb);
		
		String sysTime = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
		RoughDraftDBEntity entity = new RoughDraftDBEntity();
		entity.setDraftId(draftid);
		entity.setBbsTitle("");
		entity.setBbsType("");
		entity.setBbsId("");
		entity.setTitle(title);
		entity.setContent(content);
		entity.setTime(sysTime);
		// A null or non-numeric type throws NumberFormatException here, after the earlier delete,
		// leaving no draft stored for draftid.
		entity.setType(Integer.valueOf(type));
		entity.setLocation("");
		entity.setLandmark("");
		OwnerCenterDBHelper.getInstance().getDBManager().insert(entity);
		return 0;
	}
}
