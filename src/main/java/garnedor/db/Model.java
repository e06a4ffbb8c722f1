/*
 * Holds one app-wide instance, built when the class loads, that owns a cached thread pool and the
 * two notice DAOs. Callers must call init once with a Context before asking for either DAO; until
 * then both getters return null, and a second init replaces both DAOs with new ones over the same
 * database files.
 */
package garnedor.db;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import garnedor.db.dao.NoticeArtistTableDao;
import garnedor.db.dao.NoticeWorksTableDao;
import garnedor.utils.LogUtil;

/**
 *
 * DaoFactory
 *
 */
public class Model {
    private Context context;
    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    private static Model model = new Model();

    public ExecutorService getGloblThreadPool() {
        return globlThreadPool;
    }

    private ExecutorService globlThreadPool = Executors.newCachedThreadPool();
    //目前自媒体消息功声明两个Dao
    /** 画师*/
    private NoticeArtistTableDao noticeArtistTableDao;
    /** 作品*/
    private NoticeWorksTableDao noticeWorksTableDao;




    private Model(){ }

    public static Model getInstance(){
        return model;
    }

    //初始化所有的dao
    public void init(Context context){
        this.context=context;
        noticeArtistTableDao = new NoticeArtistTableDao(context);
        noticeWorksTableDao = new NoticeWorksTableDao(context);
        LogUtil.e("Moedl初始化完成");
    }

    public NoticeArtistTableDao getNoticeArtistTableDao() {
        return noticeArtistTableDao;
    }

    public NoticeWorksTableDao getNoticeWorksTableDao() {
        return noticeWorksTableDao;
    }
}
