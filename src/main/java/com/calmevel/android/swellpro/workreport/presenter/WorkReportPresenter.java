/*
 * Serves the work-report list from the local greenDAO store in pages of ten and uploads single
 * reports to the server. Paging reads offset page*10 with limit 10, so page 0 covers rows 0 to 9
 * and page 2 covers rows 20 to 29. Search and filter queries sort by endTime ascending, while the
 * plain page loads add no order. Each read comes in two forms that differ only in the view
 * callback, showReports or showMoreReports. Store access runs synchronously on the caller's
 * thread; only uploadReport goes through RxJava, on the io scheduler with results on the main
 * thread.
 */
package com.calmevel.android.swellpro.workreport.presenter;

import android.content.Context;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.bean.WorkReport;
import com.calmevel.android.swellpro.gen.WorkReportDao;
import com.calmevel.android.swellpro.http.util.ApiClient;
import com.calmevel.android.swellpro.mvp.base.BasePresenter;
import com.calmevel.android.swellpro.util.AppLog;
import com.calmevel.android.swellpro.util.PrefsStore;
import com.calmevel.android.swellpro.util.TimeUtils;
import com.calmevel.android.swellpro.workreport.view.WorkReportView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class WorkReportPresenter extends BasePresenter<WorkReportView> {

    /**
     * Used for the localized any and net_fail strings.
     */
    Context context;

    public WorkReportPresenter(WorkReportView view, Context context) {
        attachView(view);
        this.context = context;
    }

    /**
     * Reports a page through showMoreReports; loadPageMore runs the same query but reports through
     * showReports.
     */
    public void loadPage(int page){
        if (view == null) {
            return;
        }

        QueryBuilder<WorkReport> queryBuilder = ApiClient.getLineDatabase().getWorkReportDao().queryBuilder();
        queryBuilder.offset(page*10);
        queryBuilder.limit(10);
        List<WorkReport> workReports = queryBuilder.list();
        view.showMoreReports(workReports);

    }

    public void saveReport(WorkReport report){
        // Unlike updateReport, which uses insertOrReplace, this uses plain insert, so a key that
        // is already stored makes the insert fail.
        ApiClient.getLineDatabase().getWorkReportDao().insert(report);
    }

    public void deleteReport(Long id) {
        ApiClient.getLineDatabase().getWorkReportDao().deleteByKey(id);
    }

    /**
     * The search text is matched against both droneId and username as a substring, e.g. "12"
     * matches "A12B", and a hit in either column is enough. Results go to showReports.
     */
    public void searchReports(String droneId, int page) {

        if (view == null) {
            return;
        }

        QueryBuilder<WorkReport> queryBuilder =  ApiClient.getLineDatabase().getWorkReportDao().queryBuilder();
        queryBuilder.whereOr(WorkReportDao.Properties.droneId.like("%"+droneId+"%"),
                WorkReportDao.Properties.username.like("%"+droneId+"%"));
        queryBuilder.offset(page*10);
        queryBuilder.limit(10);
        queryBuilder.orderAsc(WorkReportDao.Properties.endTime);
        List<WorkReport> workReports = queryBuilder.list();

        view.showReports(workReports);
    }

    /**
     * Chooses one of four queries depending on whether place and time contain the localized any
     * text, which turns that filter off. Every query keeps the droneId-or-username substring match
     * from searchReports. A set place adds a place substring match and a set time adds an endTime
     * range, both ANDed with the text match. Results go to showReports.
     */
    public void filterReports(String droneId, String place, String time, int page){

        if (view == null) {
            return;
        }

        QueryBuilder<WorkReport> queryBuilder =  ApiClient.getLineDatabase().getWorkReportDao().queryBuilder();

        List<WorkReport> workReports;

        AppLog.debug("qqq", "dis="+place+",time="+time);

        // R.string.any means "no filter"; time holds "startDate,endDate"
        if (place.contains(context.getString(R.string.any)) && !time.contains(context.getString(R.string.any))){

            // Precondition: time holds a start and an end separated by a comma, e.g. "A,B". The
            // start gets 00:00:00 and the end gets 23:59:59, so both whole days are included.
            String[] date = time.split(",");
            String startTime = date[0] + " 00:00:00";
            String endTime = date[1] + " 23:59:59";
            // between includes both ends, so a report ending at exactly 23:59:59 on the last day
            // still matches.
            Long from = TimeUtils.toTimestamp(startTime);
            Long to = TimeUtils.toTimestamp(endTime);
            AppLog.debug("qqq", "start="+from+",end="+to);
            queryBuilder.whereOr(WorkReportDao.Properties.droneId.like("%"+droneId+"%"),
                    WorkReportDao.Properties.username.like("%"+droneId+"%"));
            // Separate where calls are ANDed with the whereOr group, so a report must match the
            // text and also fall in the range.
            queryBuilder.where(WorkReportDao.Properties.endTime.between(from,to));
            queryBuilder.offset(page*10);
            queryBuilder.limit(10);
            queryBuilder.orderAsc(WorkReportDao.Properties.endTime);
            workReports = queryBuilder.list();
            AppLog.debug("qqq", "size="+workReports.size()+",page="+page);
        }else if (place.contains(context.getString(R.string.any)) && time.contains(context.getString(R.string.any))){
            queryBuilder.whereOr(WorkReportDao.Properties.droneId.like("%"+droneId+"%"),
                    WorkReportDao.Properties.username.like("%"+droneId+"%"));
            queryBuilder.offset(page*10);
            queryBuilder.limit(10);
            queryBuilder.orderAsc(WorkReportDao.Properties.endTime);
            workReports = queryBuilder.list();
        }else if (!place.contains(context.getString(R.string.any)) && time.contains(context.getString(R.string.any))){
            queryBuilder.whereOr(WorkReportDao.Properties.droneId.like("%"+droneId+"%"),
                    WorkReportDao.Properties.username.like("%"+droneId+"%"));
            // place is also matched as a substring, so a shorter place text can match several
            // stored places.
            queryBuilder.where(WorkReportDao.Properties.place.like("%"+place+"%"));
            queryBuilder.offset(page*10);
            queryBuilder.limit(10);
            queryBuilder.orderAsc(WorkReportDao.Properties.endTime);
            workReports = queryBuilder.list();
        }else if (!place.contains(context.getString(R.string.any)) && !time.contains(context.getString(R.string.any))){
            String[] date = time.split(",");
            String startTime = date[0] + " 00:00:00";
            String endTime = date[1] + " 23:59:59";
            Long from = TimeUtils.toTimestamp(startTime);
            Long to = TimeUtils.toTimestamp(endTime);
            queryBuilder.whereOr(WorkReportDao.Properties.droneId.like("%"+droneId+"%"),
                    WorkReportDao.Properties.username.like("%"+droneId+"%"));
            // Passing two conditions to one where call ANDs them, so this case needs the range,
            // the place and the text match together.
            queryBuilder.where(WorkReportDao.Properties.endTime.between(from,to),WorkReportDao.Properties.place.like("%"+place+"%"));
            queryBuilder.offset(page*10);
            queryBuilder.limit(10);
            queryBuilder.orderAsc(WorkReportDao.Properties.endTime);
            workReports = queryBuilder.list();
        }else {
            return;
        }

        view.showReports(workReports);
    }

    /**
     * Takes the user id saved in preferences as the username, sends the report fields to the
     * server and reports the StatusResult through WorkReportObserver; the local store is not
     * touched here.
     */
    public void uploadReport(String solutionType, String place, String remark, Long timeStart, Long timeEnd, String muSpray,
                             String doseSpray, String coursesJson, String fieldValue, String recordValue){

        if (view == null) {
            return;
        }
        String username = PrefsStore.getUserId(BriteVelApp.getInstance());
        ApiClient.getService().uploadWorkReport(username, solutionType , place, remark, timeStart, timeEnd, muSpray,
                doseSpray, coursesJson, fieldValue, recordValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WorkReportObserver(this));
    }

    /**
     * Runs the same unordered page query as loadPage but reports through showReports instead.
     */
    public void loadPageMore(int page) {
        if (view == null) {
            return;
        }

        QueryBuilder<WorkReport> queryBuilder = ApiClient.getLineDatabase().getWorkReportDao().queryBuilder();
        queryBuilder.offset(page*10);
        queryBuilder.limit(10);
        List<WorkReport> data = queryBuilder.list();
        view.showReports(data);
    }

    public void updateReport(WorkReport report) {
        // insertOrReplace overwrites the row with the report's key, or adds it when that key is
        // absent.
        ApiClient.getLineDatabase().getWorkReportDao().insertOrReplace(report);
    }

    /**
     * Builds the same four-way filter as filterReports, but the page goes to showMoreReports.
     */
    public void filterReportsMore(String droneId, String place, String time, int page) {

        if (view == null) {
            return;
        }

        QueryBuilder<WorkReport> queryBuilder =  ApiClient.getLineDatabase().getWorkReportDao().queryBuilder();

        List<WorkReport> workReports;
        if (place.contains(context.getString(R.string.any)) && !time.contains(context.getString(R.string.any))){

            // Uses the same comma-separated start and end as filterReports, widened to whole days.
            String[] date = time.split(",");
            String startTime = date[0] + " 00:00:00";
            String endTime = date[1] + " 23:59:59";
            Long start = TimeUtils.toTimestamp(startTime);
            Long end = TimeUtils.toTimestamp(endTime);

            queryBuilder.whereOr(WorkReportDao.Properties.droneId.like("%"+droneId+"%"),
                    WorkReportDao.Properties.username.like("%"+droneId+"%"));
            queryBuilder.where(WorkReportDao.Properties.endTime.between(start,end));
            queryBuilder.offset(page*10);
            queryBuilder.limit(10);
            queryBuilder.orderAsc(WorkReportDao.Properties.endTime);
            workReports = queryBuilder.list();
            AppLog.debug("qqq", "size="+workReports.size()+",page="+page);
        }else if (place.contains(context.getString(R.string.any)) && time.contains(context.getString(R.string.any))){
            queryBuilder.whereOr(WorkReportDao.Properties.droneId.like("%"+droneId+"%"),
                    WorkReportDao.Properties.username.like("%"+droneId+"%"));
            queryBuilder.offset(page*10);
            queryBuilder.limit(10);
            queryBuilder.orderAsc(WorkReportDao.Properties.endTime);
            workReports = queryBuilder.list();
        }else if (!place.contains(context.getString(R.string.any)) && time.contains(context.getString(R.string.any))){
            queryBuilder.whereOr(WorkReportDao.Properties.droneId.like("%"+droneId+"%"),
                    WorkReportDao.Properties.username.like("%"+droneId+"%"));
            queryBuilder.where(WorkReportDao.Properties.place.like("%"+place+"%"));
            queryBuilder.offset(page*10);
            queryBuilder.limit(10);
            queryBuilder.orderAsc(WorkReportDao.Properties.endTime);
            workReports = queryBuilder.list();
        }else if (!place.contains(context.getString(R.string.any)) && !time.contains(context.getString(R.string.any))){
            String[] date = time.split(",");
            String startTime = date[0] + " 00:00:00";
            String endTime = date[1] + " 23:59:59";
            Long start = TimeUtils.toTimestamp(startTime);
            Long end = TimeUtils.toTimestamp(endTime);
            queryBuilder.whereOr(WorkReportDao.Properties.droneId.like("%"+droneId+"%"),
                    WorkReportDao.Properties.username.like("%"+droneId+"%"));
            queryBuilder.where(WorkReportDao.Properties.endTime.between(start,end),WorkReportDao.Properties.place.like("%"+place+"%"));
            queryBuilder.offset(page*10);
            queryBuilder.limit(10);
            queryBuilder.orderAsc(WorkReportDao.Properties.endTime);
            workReports = queryBuilder.list();
        }else {
            return;
        }

        view.showMoreReports(workReports);
    }
}
