/*
 * Copies settings, favorites, history and drafts out of the BaseDB tables and SpHelper into
 * OwnerSpHelper and the stores behind DataSourceUtil. tryMigrationData is the entry point. Until
 * the overall migration flag is set, it starts one background task. That task copies settings and
 * whole tables, then on the main thread records success, deletes the ahome.db database and the
 * SettingPrefs file, and clears reply drafts. Once the flag is set, each call instead retries only
 * the per-category copy steps whose own OwnerSpHelper flags are still false.
 */
package com.calbedor.main.me.storage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.calbedor.commonlib.tools.FileUtil;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.DraftsEntity;
import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;
import com.calbedor.main.me.storage.greendao.bean.HistoryDBEntity;
import com.calbedor.main.me.storage.greendao.bean.ReplyDraftDBEntity;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;
import com.calbedor.main.me.storage.greendao.manager.HistoryDBManager;
import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.UnReadMsgOptionUtil;
import com.calbedor.mainlib.business.db.BaseDB;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.stroage.MyDbOpenHelper;
import com.calbedor.mainlib.common.util.LogUtil;

import java.util.List;

/**
 * The String parameter is not read; the Integer result is 0 when every table step succeeded and -1
 * otherwise.
 */
public class DataMigrationTask extends AsyncTask<String, Void, Integer> {
	
	static final String TAG = "DataMigrationTask";

	/**
	 * Per-table step results, left at -1 until doInBackground assigns them; a table that does not
	 * exist counts as 0.
	 */
	private int favResult = -1;
	private int hisResult = -1;
	private int userRsult = -1;
	private int draftResult = -1;
	/**
	 * Table names passed to tabbleIsExist to decide whether a table step runs at all.
	 */
	private final String FAVORITES_TABLE = "favorites";
	private final String USER_TABLE = "Users";
	private final String DRAFT_TABLE = "roughdraft";
	private static final String DISK_IS_FULL = "存储空间不足!";
	/**
	 * Draft type codes that migrateClubDraftData moves into the club draft store.
	 */
	private static final int NEW_TOPIC = 0;
	private static final int MODIFY_TOPIC = 15;
	private static final int DRAFT_MODIFY_TOPIC = 16;
	/**
	 * Result of the last deleteReplyDrafts call from tryMigrationData; -1 means it has not yet
	 * produced another value in this process.
	 */
	private static int delReply = -1;
	// true while a task runs, so the other providers created at start do not start a second one
	private static boolean running = false;

	public static void tryMigrationData() {
		// The flag is written in onPostExecute once every step succeeded, so a crash or a -1 result
		// from doInBackground reruns the full migration on the next start; once it is written,
		// later calls take the else branch and only retry the per-category steps.
		if (!OwnerSpHelper.getMigrationData()) {
			if (!running) {
				running = true;
				new DataMigrationTask().execute("");
			}
		}else{
			LogUtil.d(TAG, "数据已经迁移过");
			if(SpHelper.isAppPluginType()){
				// In plugin mode this delete runs on every call after the migration, not just
				// once.
				PluginContext.getInstance().getContext().deleteDatabase("ahome.db");
			}
			// reply drafts are cleared at most once per process here
			if(delReply == -1){
				// deleteReplyDrafts returns the selected count, or -2 when the count query
				// reported -2; only a -1 leaves delReply unset so a later call tries again.
				delReply = deleteReplyDrafts();
			}
			
			// The category steps are independent. A failed category only keeps its own flag false
			// and does not stop the ones after it.
			if(!OwnerSpHelper.getMigrationKouBeiDraftData()){
				migrateKoubeiDraftData();
			}
			if(!OwnerSpHelper.getMigrationKouBeiData()){
				migrateKoubeiFavData();
			}
			if(!OwnerSpHelper.getMigrationKouBeiHistoryData()){
				migrateKoubeiHistoryData();
			}
			if(!OwnerSpHelper.getMigrationPriceDraftData()){
				migratePriceDraftData();
			}
			if(!OwnerSpHelper.getMigrationClubDraftData()){
				migrateClubDraftData();
			}
			if(!OwnerSpHelper.getMigrationClubClubHistoryData()){
				migrateClubClubHistoryData();
			}
			if(!OwnerSpHelper.getMigrationClubTopicHistoryData()){
				migrateClubTopicHistoryData();
			}
			if(!OwnerSpHelper.getMigrationClubClubFavoriteData()){
				migrateClubClubFavData();
			}
			if(!OwnerSpHelper.getMigrationClubTopicFavoriteData()){
				migrateClubTopicFavData();
			}
			if(!OwnerSpHelper.getMigrationClubReplyDraftData()){
				migrateClubReplayDraft();
			}
			if(!OwnerSpHelper.getMigrationCarSeriesHistoryData()){
				migrateCarSeriesHistoryData();
			}
			if(!OwnerSpHelper.getMigrationCarSpecHistoryData()){
				migrateCarSpecHistoryData();
			}
			if(!OwnerSpHelper.getMigrationCarSeriesFavData()){
				migrateCarSeriesFavData();
			}
			if(!OwnerSpHelper.getMigrationCarSpecFavData()){
				migrateCarSpecFavData();
			}
		}
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Settings are copied before any table. The draft count written here is what
		// deleteReplyDrafts later reads and reduces in onPostExecute.
		migrationSettingsData();
		MyDbOpenHelper basedb = BaseDB.getMyDbOpenHelperInstance();
		FavoriteDBManager favBb = FavoriteDBManager.getInstance();
		HistoryDBManager hisdb = HistoryDBManager.getInstance();
		
		UserDBManager userDb = UserDBManager.getInstance();
		// The favorites table gates both the favorites and the history copy; if it is absent, both
		// count as success so a missing table never blocks the flag.
		if (basedb.tabbleIsExist(FAVORITES_TABLE)) {
			favResult = favBb.migrationFavoritesData();
			hisResult = hisdb.migrationHistoryData();
		}else{
			favResult = 0;
			hisResult = 0;
		}

		if (basedb.tabbleIsExist(USER_TABLE)) {
			userRsult = userDb.migrationUserData();
		}else{
			userRsult = 0;
		}

		if (basedb.tabbleIsExist(DRAFT_TABLE)) {
			RoughDraftDBManager db = RoughDraftDBManager.getInstance();
			draftResult = db.migrationDraftData();
		}else{
			draftResult = 0;
		}
		int result = 0;
		// Any single step that did not return 0 makes the whole result -1 (history's 1 only means
		// it had no rows); the old data is then kept and the migration reruns on the next start.
		if (favResult == 0 && hisResult >= 0 && userRsult == 0
				&& draftResult == 0) {
			result = 0;
		}else{
			result = -1;
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		LogUtil.d(TAG, String.format("数据迁移完成 result:%s", result));
		running = false;
		// Only a full success sets the flag and removes the old preference file and database. A -1
		// leaves both in place for the rerun.
		if (result == 0) {
			OwnerSpHelper.setMigrationdata(true);
			clearOldSharedPreferences(PluginContext.getInstance().getContext(), "SettingPrefs");
			// Runs on the main thread only after every table copy succeeded.
			PluginContext.getInstance().getContext().deleteDatabase("ahome.db");
		}
		// Reply drafts are cleared after both outcomes, after the draft count was copied in
		// doInBackground.
		deleteReplyDrafts();
	}
	
	/**
	 * Deletes reply drafts through RoughDraftDBManager, lowers the stored draft count by the
	 * number deleted and broadcasts so unread counts refresh; returns the count it selected.
	 */
	private static int deleteReplyDrafts(){
		RoughDraftDBManager roughDraftDBManager = RoughDraftDBManager
				.getInstance();
		boolean isdel = false;
		int delCount = roughDraftDBManager.selReplyDraftsCount();
		if (delCount > 0) {
			isdel = roughDraftDBManager.deleteReplyDrafts("1");
		}else if(delCount == -2){
			AHCustomToast
			.makeTextShow(PluginContext.getInstance().getContext(), 0, DISK_IS_FULL);
			return -2;
		}
		int oldCount = OwnerSpHelper.getDraftCount();
		// The count is lowered only after a successful delete and never below zero. For example,
		// old 5 and deleted 3 store 2, while old 2 and deleted 3 leave 2 unchanged.
		if (isdel && oldCount >= delCount) {
			OwnerSpHelper.setDraftCount(oldCount - delCount);
		}
		PluginContext.getInstance().getContext().sendBroadcast(new Intent(
				"com.cublic.autohome.msgcount.action"));
		UnReadMsgOptionUtil
				.sendBroadcastToMain(PluginContext.getInstance().getContext());
		return delCount;
	}

	private void migrationSettingsData() {
		int fontSize = SpHelper.getFontSize();
		int spMode = SpHelper.getSpMode();
		int draftCount = SpHelper.getDraftCount();
		OwnerSpHelper.setFontSize(fontSize);
		OwnerSpHelper.setSpMode(spMode);
		OwnerSpHelper.setDraftCount(draftCount);
	}
	
	private static void clearOldSharedPreferences(Context context, String childName){
		// For a childName of SettingPrefs this builds
		// /data/data/<package>/shared_prefs/SettingPrefs.xml and deletes that file directly.
		String rootPath = "/data/data/"+context.getPackageName()+"/shared_prefs";
		String path = rootPath + "/"+childName+".xml";
		if(FileUtil.isFileExist(context, path)){
			boolean result = FileUtil.deleteFile(path);
			LogUtil.d(TAG, String.format("clear result %b \npath:%s", result, path));
		}else{
			LogUtil.d(TAG, "file is no exist:" + path);
		}
	}
	/**
	 * Moves drafts of type 7 or 8. For each one, the copy is added, then the source is removed
	 * through DataSourceUtil.deleteTopicNew.
	 */
	private static void migrateKoubeiDraftData(){
		RoughDraftDBManager roughDraftDBManager = RoughDraftDBManager.getInstance();
		List<DraftsEntity> data = roughDraftDBManager.getAllTopic();

		// As in every category step, the flag is set true before the loop and reset to false by
		// any failed row. The loop carries on, and the step reruns on the next tryMigrationData
		// call.
		OwnerSpHelper.setMigrationKouBeiDraftData(true);
		for(int i = 0;i < data.size();i++){
			DraftsEntity entity = data.get(i);
			if(entity.getType() == 7 ||data.get(i).getType()==8){
				// A draft whose id is already in the new store is not copied again, so a rerun
				// after a partial failure skips rows already moved.
				if(!DataSourceUtil.isExisKoubeiDraft(entity.getId())){
					boolean OK = DataSourceUtil.addKoubeiDraft(entity
							.getId(), entity.getBbsTitle(), entity
							.getBbsType(), entity.getBbsID(), entity
							.getTitle(), entity.getContent(), entity
							.getTime(), entity.getType());
					if (!OK) {
						OwnerSpHelper.setMigrationKouBeiDraftData(false);
						continue;
					}
					
					boolean OKDelete = DataSourceUtil
							.deleteTopicNew(entity.getId());
					if(!OKDelete){
						OwnerSpHelper.setMigrationKouBeiDraftData(false);
						continue;
					}
				}
				// Also logged for matching drafts that were already present and skipped.
				LogUtil.d("AUTOHOME", "migrateKoubeiDraftData====i=" + i);
			}
		}
	}
	
	private static void migrateKoubeiFavData() {
		List<FavoriteDBEntity> favoritesList = FavoriteDBManager.getInstance()
				.displayFavoritesData(8);
		OwnerSpHelper.setMigrationKouBeiData(true);
		for (FavoriteDBEntity entity : favoritesList) {
			if (!DataSourceUtil.isKouBeiFavoriteExist(entity.getContentId())) {
				boolean isOK = DataSourceUtil.insertKouBeiFavoriteInfo(entity);
				if (!isOK) {
					OwnerSpHelper.setMigrationKouBeiData(false);
				}
			}
		}
	}
	
	private static void migrateKoubeiHistoryData(){
		HistoryDBManager db = HistoryDBManager.getInstance();
		List<HistoryDBEntity> historiesDBEntitys = db.displayHistoryData(8);
		OwnerSpHelper.setMigrationKouBeiHistory(true);
		for(HistoryDBEntity entity : historiesDBEntitys){
			if (!DataSourceUtil.isKouBeiHistoryExist(8, entity.getContentId())) {
				// Type id and content id are passed as strings here, unlike the club history
				// inserts.
				boolean isOK = DataSourceUtil.insertHistoryDataForKouBei(entity.getTypeId()+"", entity.getContentId()+"", entity.getContent());
				if (!isOK) {
					OwnerSpHelper.setMigrationKouBeiHistory(false);
				}
			}
		}
	}
	
	private static void migratePriceDraftData(){
		RoughDraftDBManager roughDraftDBManager = RoughDraftDBManager.getInstance();
		List<DraftsEntity> data = roughDraftDBManager.getAllTopic();
		OwnerSpHelper.setMigrationPriceDraftData(true);
		for(int i = 0;i < data.size();i++){
			DraftsEntity entity = data.get(i);
			// The existence check runs before the type check, so it is made for every draft, not
			// only type 9.
			if(!DataSourceUtil.isExisPriceDraft(entity.getId())){
				if(entity.getType() == 9){
					boolean isInsertOk = DataSourceUtil.addPriceDraft(entity
							.getId(), entity.getBbsTitle(), entity
							.getBbsType(), entity.getBbsID(), entity
							.getTitle(), entity.getContent(), entity
							.getTime(), entity.getType());
					if (isInsertOk) {
						boolean isDeleteOk = roughDraftDBManager.deleteDraftById(entity.getId());
						// If the old row cannot be deleted, the new copy is removed again so the
						// draft is not in both stores, and the flag stays false for a retry.
						if(!isDeleteOk){
							DataSourceUtil.deletePriceById(entity.getId());
							OwnerSpHelper.setMigrationPriceDraftData(false);
						}
					}else{
						OwnerSpHelper.setMigrationPriceDraftData(false);
					}
				}
			}
		}
	}
	
	private static void migrateClubDraftData(){
		RoughDraftDBManager roughDraftDBManager = RoughDraftDBManager.getInstance();
		List<DraftsEntity> data = roughDraftDBManager.getAllTopic();
		OwnerSpHelper.setMigrationClubDraftData(true);
		for(int i = 0;i < data.size();i++){
			DraftsEntity entity = data.get(i);
			if(!DataSourceUtil.isExisClubDraft(entity.getId())){
			if (entity.getType() == NEW_TOPIC || entity.getType() == MODIFY_TOPIC
					|| entity.getType() == DRAFT_MODIFY_TOPIC) {
				// Club drafts also carry location; lat and lon are converted to strings by
				// concatenation.
				boolean isInsertOk = DataSourceUtil.addClubDraft(entity
						.getId(), entity.getBbsTitle(), entity
						.getBbsType(), entity.getBbsID(), entity
						.getTitle(), entity.getContent(), entity.getTime(),
						entity.getType(), entity.getLocation(), entity.getLat()+"", entity.getLon()+"", entity.getLandMark());
				if (isInsertOk) {
					boolean isDeleteOk = roughDraftDBManager.deleteDraftById(entity.getId());
					if(!isDeleteOk){
						DataSourceUtil.deleteClubById(entity.getId());
						OwnerSpHelper.setMigrationClubDraftData(false);
					}
				}else{
					OwnerSpHelper.setMigrationClubDraftData(false);
				}
			}
		
			}
		}
	}
	
	private static void migrateClubClubHistoryData(){
		HistoryDBManager db = HistoryDBManager.getInstance();
		List<HistoryDBEntity> historiesDBEntitys = db.displayHistoryData(4);
		OwnerSpHelper.setMigrationClubClubHistoryData(true);
		for(HistoryDBEntity entity : historiesDBEntitys){
			// Club history rows of type 4 are inserted only when no row of type 4 with the same
			// content id exists.
			if (!DataSourceUtil.isClubHistoryExist(4, entity.getContentId())) {
				boolean isOK = DataSourceUtil.insertClubHistory(4, entity.getContentId(), entity.getContent());
				if (!isOK) {
					OwnerSpHelper.setMigrationClubClubHistoryData(false);
				}
			}
		}
	}
	
	private static void migrateClubTopicHistoryData(){
		HistoryDBManager db = HistoryDBManager.getInstance();
		List<HistoryDBEntity> historiesDBEntitys = db.displayHistoryData(5);
		OwnerSpHelper.setMigrationClubTopicHistoryData(true);
		for(HistoryDBEntity entity : historiesDBEntitys){
			// Same as the type 4 step, for history rows of type 5.
			if (!DataSourceUtil.isClubHistoryExist(5, entity.getContentId())) {
				boolean isOK = DataSourceUtil.insertClubHistory(5, entity.getContentId(), entity.getContent());
				if (!isOK) {
					OwnerSpHelper.setMigrationClubTopicHistoryData(false);
				}
			}
		}
	}
	
	private static void migrateClubClubFavData(){
		FavoriteDBManager db = FavoriteDBManager.getInstance();
		List<FavoriteDBEntity> favoritesList = db
				.displayFavoritesData(4);
		OwnerSpHelper.setMigrationClubClubFavoriteData(true);
		for (FavoriteDBEntity entity : favoritesList) {
			// Favorites of type 4 are matched by content id before insert.
			if (!DataSourceUtil.isClubFavoriteExist(4, entity.getContentId())) {
				boolean isOK =DataSourceUtil.insertClubFavoriteInfo(entity);
				if (!isOK) {
					OwnerSpHelper.setMigrationClubClubFavoriteData(false);
				}
			}
		}
	}
	
	private static void migrateClubTopicFavData(){
		FavoriteDBManager db = FavoriteDBManager.getInstance();
		List<FavoriteDBEntity> favoritesList = db
				.displayFavoritesData(5);
		OwnerSpHelper.setMigrationClubTopicFavoriteData(true);
		for (FavoriteDBEntity entity : favoritesList) {
			if (!DataSourceUtil.isClubFavoriteExist(5, entity.getContentId())) {
				boolean isOK =DataSourceUtil.insertClubFavoriteInfo(entity);
				if (!isOK) {
					OwnerSpHelper.setMigrationClubTopicFavoriteData(false);
				}
			}
		}
	}

	private static void migrateClubReplayDraft() {
		RoughDraftDBManager roughDraftDBManager = RoughDraftDBManager
				.getInstance();
		// Reply drafts come from getAllNewReplayTopic rather than getAllTopic and are not deleted
		// from the old store after copying.
		List<ReplyDraftDBEntity> replyCacheList = roughDraftDBManager
				.getAllNewReplayTopic();
		OwnerSpHelper.setMigrationClubReplyDraftData(true);
		for (ReplyDraftDBEntity entity : replyCacheList) {
			// A reply draft is identified by topic id plus reply floor, both passed as strings.
			if (!DataSourceUtil.isExistReplayDraft(
					String.valueOf(entity.getTopicId()),
					String.valueOf(entity.getReplyFloor()))) {
				boolean  isOK = DataSourceUtil.insertReplayDraft(entity);
				if(!isOK){
					OwnerSpHelper.setMigrationClubReplyDraftData(false);
				}
			}

		}
	}
	
	private static void migrateCarSeriesHistoryData(){
		HistoryDBManager db = HistoryDBManager.getInstance();
		List<HistoryDBEntity> replyCacheList = db.displayHistoryData(1);
		OwnerSpHelper.setMigrationCarSeriesHistoryData(true);
		for(HistoryDBEntity entity : replyCacheList){
			// Car history rows of type 1 are inserted one by one, with no existence check before
			// each insert.
			boolean isOK = DataSourceUtil.insertCarHistory(1, entity.getContentId(), entity.getContent());
			if (!isOK) {
				OwnerSpHelper.setMigrationCarSeriesHistoryData(false);
			}
		}
	}
	
	private static void migrateCarSpecHistoryData(){
		HistoryDBManager db = HistoryDBManager.getInstance();
		List<HistoryDBEntity> replyCacheList = db.displayHistoryData(2);
		OwnerSpHelper.setMigrationCarSpecHistoryData(true);
		for(HistoryDBEntity entity : replyCacheList){
			// Same as the type 1 step, for history rows of type 2.
			boolean isOK =  DataSourceUtil.insertCarHistory(2, entity.getContentId(), entity.getContent());
			if (!isOK) {
				OwnerSpHelper.setMigrationCarSpecHistoryData(false);
			}
		}
	}

	
	private static void migrateCarSeriesFavData(){
		FavoriteDBManager db = FavoriteDBManager.getInstance();
		List<FavoriteDBEntity> replyCacheList = db.displayFavoritesData(1);
		OwnerSpHelper.setMigrationCarSeriesFavData(true);
		 for (FavoriteDBEntity entity : replyCacheList) {
			// Car favorites of type 1 are inserted directly through insertCarFavoriteInfo, with no
			// existence check before the insert.
			boolean isOK = DataSourceUtil.insertCarFavoriteInfo(entity);
			if (!isOK) {
				OwnerSpHelper.setMigrationCarSeriesFavData(false);
			}
		}
	}
	
	private static void migrateCarSpecFavData(){
		FavoriteDBManager db = FavoriteDBManager.getInstance();
		List<FavoriteDBEntity> replyCacheList = db.displayFavoritesData(2);
		OwnerSpHelper.setMigrationCarSpecFavData(true);
		 for (FavoriteDBEntity entity : replyCacheList) {
			// Same as the type 1 step, for favorites of type 2.
			boolean isOK = DataSourceUtil.insertCarFavoriteInfo(entity);
			if (!isOK) {
				OwnerSpHelper.setMigrationCarSpecFavData(false);
			}
		}
	}
}
