/*
 * Builds this session's DAO objects from the master's configs. Each config is cloned so this
 * session has its own identity cache, and each DAO is created over its clone. Each entity class is
 * then mapped to its DAO for the generic session calls. clear() empties all four caches at once.
 */
package com.fenlatec.media.db;

import com.fenlatec.media.data.bean.Message;
import com.fenlatec.media.data.bean.RedDotMessage;
import com.fenlatec.media.data.bean.SearchHistory;
import com.fenlatec.media.download.DownloadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the DAOs of {@link DaoMaster}, written in the form greenDAO generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageDaoConfig;
    private final DaoConfig redDotMessageDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig downloadDaoConfig;

    private final MessageDao messageDao;
    private final RedDotMessageDao redDotMessageDao;
    private final SearchHistoryDao searchHistoryDao;
    private final DownloadDao downloadDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone() on that
        // null then throws. Every DAO used here must therefore be registered there as well.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        redDotMessageDaoConfig = daoConfigMap.get(RedDotMessageDao.class).clone();
        redDotMessageDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        downloadDaoConfig = daoConfigMap.get(DownloadDao.class).clone();
        downloadDaoConfig.initIdentityScope(type);

        messageDao = new MessageDao(messageDaoConfig, this);
        redDotMessageDao = new RedDotMessageDao(redDotMessageDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        downloadDao = new DownloadDao(downloadDaoConfig, this);

        // These pairings let session-level insert, update or delete take an entity and route it by
        // its class; for example, a DownloadInfo goes to downloadDao.
        registerDao(Message.class, messageDao);
        registerDao(RedDotMessage.class, redDotMessageDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(DownloadInfo.class, downloadDao);
    }

    /**
     * Call this after rows are changed with raw SQL or through another session, since this
     * session's cached entities would not show those changes.
     */
    public void clear() {
        messageDaoConfig.clearIdentityScope();
        redDotMessageDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        downloadDaoConfig.clearIdentityScope();
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public RedDotMessageDao getRedDotMessageDao() {
        return redDotMessageDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }
}
