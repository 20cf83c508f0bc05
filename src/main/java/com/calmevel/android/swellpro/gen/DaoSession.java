/*
 * Holds one session's DAOs for point lines, work reports and GPS points. The constructor takes
 * each DAO config from the map that DaoMaster builds and clones it. It gives each clone an
 * identity scope of the chosen type, builds the DAO on it, and registers the DAO under its entity
 * class. The base session's generic calls then find the right DAO by entity type.
 */
package com.calmevel.android.swellpro.gen;

import com.calmevel.android.swellpro.bean.GpsPoint;
import com.calmevel.android.swellpro.bean.PointLine;
import com.calmevel.android.swellpro.bean.WorkReport;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pointLineDaoConfig;
    private final DaoConfig workReportDaoConfig;
    private final DaoConfig gpsPointDaoConfig;

    private final PointLineDao pointLineDao;
    private final WorkReportDao workReportDao;
    private final GpsPointDao gpsPointDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity cache, so two sessions on the same DaoMaster
        // don't share cached entities. If a DAO class is absent from the map, get returns null and
        // clone throws.
        pointLineDaoConfig = daoConfigMap.get(PointLineDao.class).clone();
        pointLineDaoConfig.initIdentityScope(type);

        workReportDaoConfig = daoConfigMap.get(WorkReportDao.class).clone();
        workReportDaoConfig.initIdentityScope(type);

        gpsPointDaoConfig = daoConfigMap.get(GpsPointDao.class).clone();
        gpsPointDaoConfig.initIdentityScope(type);

        pointLineDao = new PointLineDao(pointLineDaoConfig, this);
        workReportDao = new WorkReportDao(workReportDaoConfig, this);
        gpsPointDao = new GpsPointDao(gpsPointDaoConfig, this);

        // Registration lets the base session's insert, load and delete calls on an entity object
        // reach the matching DAO.
        registerDao(PointLine.class, pointLineDao);
        registerDao(WorkReport.class, workReportDao);
        registerDao(GpsPoint.class, gpsPointDao);
    }
    
    /**
     * Returns the PointLine DAO bound to this session.
     */
    public PointLineDao getPointLineDao() {
        return pointLineDao;
    }

    public WorkReportDao getWorkReportDao() {
        return workReportDao;
    }

}
