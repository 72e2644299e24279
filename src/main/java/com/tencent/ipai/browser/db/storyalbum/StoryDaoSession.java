/*
 * Builds one set of story-album DAOs for a session from the master's daoConfigMap. The constructor
 * works in three passes, in this order: it clones each shared DaoConfig, sets the session's
 * identity scope on the clones, and constructs each DAO from its clone. Most DAOs are then
 * registered under the entity class they store, so the base session can route entity calls to
 * them. The getters return those same DAO instances for the life of the session.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Map;

public class StoryDaoSession extends AbstractDaoSession
{
    /**
     * Each DAO field is paired with the cloned config it was built from, and these clones are held
     * only by this session.
     */
    private final StoryAlbumBeanDao albumDao;
    private final DaoConfig albumConfig;
    private final StoryAlbumImageBeanDao albumImageDao;
    private final DaoConfig albumImageConfig;
    private final DaoConfig albumMusicConfig;
    private final StoryAlbumMusicDao albumMusicDao;
    private final StoryAlbumPostBeanDao albumPostDao;
    private final DaoConfig albumPostConfig;
    private final StoryFilterBeanDao filterDao;
    private final StoryFilterListBeanDao filterListDao;
    private final DaoConfig filterListConfig;
    private final DaoConfig filterConfig;
    private final ImageFileInfoBeanDao imageFileInfoDao;
    private final DaoConfig imageFileInfoConfig;
    private final StoryImageClassifyBeanDao imageClassifyDao;
    private final DaoConfig imageClassifyConfig;
    private final StoryMusicListBeanDao musicListDao;
    private final DaoConfig musicListConfig;
    private final StoryAlbumMusicTabBeenDao musicTabDao;
    private final DaoConfig musicTabBeenConfig;
    private final StoryMusicTabListBeanDao musicTabListDao;
    private final DaoConfig musicTabListConfig;
    private final StoryThemeListBeanDao themeListDao;
    private final DaoConfig themeListConfig;
    private final StoryThemeBeanDao themeDao;
    private final DaoConfig themeConfig;
    
    /**
     * map must contain an entry for every DAO class cloned below, as StoryDaoMaster's constructor
     * provides. A missing entry makes map.get return null, and the clone call then throws.
     */
    public StoryDaoSession(final SQLiteOpenHelper sqLiteOpenHelper, final IdentityScopeType identityScopeType, final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(sqLiteOpenHelper);
        // Cloning first means initIdentityScope below is called on this session's copies, never on
        // the configs held in the master's map.
        this.albumConfig = map.get(StoryAlbumBeanDao.class).clone();
        this.albumImageConfig = map.get(StoryAlbumImageBeanDao.class).clone();
        this.albumMusicConfig = map.get(StoryAlbumMusicDao.class).clone();
        this.imageFileInfoConfig = map.get(ImageFileInfoBeanDao.class).clone();
        this.themeConfig = map.get(StoryThemeBeanDao.class).clone();
        this.imageClassifyConfig = map.get(StoryImageClassifyBeanDao.class).clone();
        this.albumPostConfig = map.get(StoryAlbumPostBeanDao.class).clone();
        this.musicTabBeenConfig = map.get(StoryAlbumMusicTabBeenDao.class).clone();
        this.musicListConfig = map.get(StoryMusicListBeanDao.class).clone();
        this.musicTabListConfig = map.get(StoryMusicTabListBeanDao.class).clone();
        this.filterConfig = map.get(StoryFilterBeanDao.class).clone();
        this.themeListConfig = map.get(StoryThemeListBeanDao.class).clone();
        this.filterListConfig = map.get(StoryFilterListBeanDao.class).clone();
        // Every clone gets the same scope type, which createSession sets to
        // IdentityScopeType.Session unless the caller passes another.
        this.albumConfig.initIdentityScope(identityScopeType);
        this.albumImageConfig.initIdentityScope(identityScopeType);
        this.albumMusicConfig.initIdentityScope(identityScopeType);
        this.imageFileInfoConfig.initIdentityScope(identityScopeType);
        this.themeConfig.initIdentityScope(identityScopeType);
        this.imageClassifyConfig.initIdentityScope(identityScopeType);
        this.filterConfig.initIdentityScope(identityScopeType);
        this.musicTabListConfig.initIdentityScope(identityScopeType);
        this.musicListConfig.initIdentityScope(identityScopeType);
        this.musicTabBeenConfig.initIdentityScope(identityScopeType);
        this.albumPostConfig.initIdentityScope(identityScopeType);
        this.themeListConfig.initIdentityScope(identityScopeType);
        this.filterListConfig.initIdentityScope(identityScopeType);
        this.albumDao = new StoryAlbumBeanDao(this.albumConfig, this);
        this.albumImageDao = new StoryAlbumImageBeanDao(this.albumImageConfig, this);
        this.albumMusicDao = new StoryAlbumMusicDao(this.albumMusicConfig, this);
        this.imageFileInfoDao = new ImageFileInfoBeanDao(this.imageFileInfoConfig, this);
        this.themeDao = new StoryThemeBeanDao(this.themeConfig, this);
        this.imageClassifyDao = new StoryImageClassifyBeanDao(this.imageClassifyConfig, this);
        this.albumPostDao = new StoryAlbumPostBeanDao(this.albumPostConfig, this);
        this.musicTabDao = new StoryAlbumMusicTabBeenDao(this.musicTabBeenConfig, this);
        this.filterDao = new StoryFilterBeanDao(this.filterConfig, this);
        this.musicListDao = new StoryMusicListBeanDao(this.musicListConfig, this);
        this.musicTabListDao = new StoryMusicTabListBeanDao(this.musicTabListConfig, this);
        // These two DAOs are built from their config alone, without the session argument the other
        // DAOs receive.
        this.themeListDao = new StoryThemeListBeanDao(this.themeListConfig);
        this.filterListDao = new StoryFilterListBeanDao(this.filterListConfig);
        // registerDao keys each DAO by the entity class it stores. StoryAlbumEntity is the row
        // type of the ImageFileInfo table, so it maps to imageFileInfoDao.
        this.registerDao(StoryAlbumBean.class, this.albumDao);
        this.registerDao(StoryAlbumImageBean.class, this.albumImageDao);
        this.registerDao(StoryAlbumMusicBean.class, this.albumMusicDao);
        this.registerDao(StoryAlbumEntity.class, this.imageFileInfoDao);
        this.registerDao(StoryThemeBean.class, this.themeDao);
        this.registerDao(StoryImageClassifyBean.class, this.imageClassifyDao);
        this.registerDao(StoryAlbumPostBean.class, this.albumPostDao);
        this.registerDao(StoryFilterBean.class, this.filterDao);
        this.registerDao(StoryMusicListBean.class, this.musicListDao);
        this.registerDao(StoryMusicTabListBean.class, this.musicTabListDao);
        this.registerDao(StoryThemeListBean.class, this.themeListDao);
        this.registerDao(StoryFilterListBean.class, this.filterListDao);
    }
    
    /**
     * The getters only return instances built in the constructor; none of them creates a DAO.
     */
    public StoryAlbumBeanDao getAlbumDao() {
        return this.albumDao;
    }
    
    public StoryAlbumImageBeanDao getAlbumImageDao() {
        return this.albumImageDao;
    }
    
    public StoryAlbumMusicDao getAlbumMusicDao() {
        return this.albumMusicDao;
    }
    
    public ImageFileInfoBeanDao getImageFileInfoDao() {
        return this.imageFileInfoDao;
    }
    
    public StoryThemeBeanDao getThemeDao() {
        return this.themeDao;
    }
    
    public StoryAlbumPostBeanDao getAlbumPostDao() {
        return this.albumPostDao;
    }
    
    public StoryAlbumMusicTabBeenDao getMusicTabDao() {
        return this.musicTabDao;
    }
    
    public StoryFilterBeanDao getFilterDao() {
        return this.filterDao;
    }
    
    public StoryMusicListBeanDao getMusicListDao() {
        return this.musicListDao;
    }
    
    public StoryMusicTabListBeanDao getMusicTabListDao() {
        return this.musicTabListDao;
    }
    
    public StoryThemeListBeanDao getThemeListDao() {
        return this.themeListDao;
    }
    
    public StoryFilterListBeanDao getFilterListDao() {
        return this.filterListDao;
    }
}
