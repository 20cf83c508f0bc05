/*
 * Drives a work report end to end: it is saved locally, uploaded through WorkReportPresenter to
 * the ApiServer started for each test, and then found through the history and search screens by
 * part of its drone id. The anonymous WorkReportView writes whatever the presenter delivers into
 * the shared reply field, whether that is a result or an error message, and the test polls that
 * field with StartAndLoginTest.waitFor. A second report with another drone id and user is also
 * saved, which gives the keyword search something to leave out.
 */
package com.calmevel.android.swellpro.http.app.record.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.TestBriteVelApp;
import com.calmevel.android.swellpro.bean.WorkReport;
import com.calmevel.android.swellpro.http.app.user.ui.LoginActivity;
import com.calmevel.android.swellpro.http.app.user.ui.StartAndLoginTest;
import com.calmevel.android.swellpro.http.modle.entity.StatusResult;
import com.calmevel.android.swellpro.workreport.presenter.WorkReportPresenter;
import com.calmevel.android.swellpro.workreport.view.WorkReportView;
import com.calmevel.stub.http.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * A work report uploaded to the server stand-in and found again in the history by keyword.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBriteVelApp.class)
public class WorkReportHistoryTest {
    /**
     * Started fresh before each test and stopped after it by the two methods below.
     */
    private ApiServer server;
    /**
     * Stays null until showReports or showError fires, and the wait after the upload polls for
     * exactly that.
     */
    private Object reply;

    @Before
    public void startServer() throws Exception {
        server = TestBriteVelApp.startServer();
    }

    @After
    public void stopServer() {
        TestBriteVelApp.stopServer(server);
    }

    @Test
    public void uploadedReportIsStoredByTheServerAndFoundInTheHistoryByKeyword() throws Exception {
        // Logs in before uploading; the server is later asked for what it stored under this same
        // user name.
        final LoginActivity login = StartAndLoginTest.login("pilot", "secret1");
        StartAndLoginTest.waitFor(login, login::isFinishing);

        WorkReportPresenter presenter = new WorkReportPresenter(new WorkReportView() {
            @Override public void addDisposable(Disposable disposable) { }
            // A result arrives here as a plain Object and is cast to StatusResult below, so an
            // error message in reply would fail that cast before the code is checked.
            @Override public void showReports(Object result) { reply = result; }
            @Override public void showMoreReports(Object result) { }
            @Override public void showError(String message) { reply = message; }
        }, RuntimeEnvironment.getApplication());
        WorkReport report = new WorkReport(null, "North field", "AB", 1700000000000L, 1700000600000L, "1.5",
                "2", "3", "[[116.1,39.9],[116.2,40.0]]", "[]", "SP-7731", "pilot", false);
        // Saves the report locally first; the upload takes the report's own fields plus literal
        // values.
        presenter.saveReport(report);
        presenter.uploadReport(report.getDroneId(), report.getPath(), report.getPump_path(),
                report.getStartTime(), report.getEndTime(), "999", "0243", "35", "35", report.getDose_spray());
        StartAndLoginTest.waitFor(login, () -> reply != null);
        // Checks the upload's reply by its code, then asks the server directly what it stored for
        // the user: one report carrying the drone id.
        assertEquals(1, ((StatusResult) reply).getCode());
        List<Map<String, String>> stored = server.getReports("pilot");
        assertEquals(1, stored.size());
        assertEquals("SP-7731", stored.get(0).get("droneid"));
        // The exist flag is asserted on the search result at the end, and it changes only through
        // this setExist and updateReport.
        report.setExist(true);
        presenter.updateReport(report);

        // This report has another drone id and user, so a search for the first id must leave it
        // out; that is why the result count below is exactly 1.
        presenter.saveReport(new WorkReport(null, "South field", "AB", 1700001000000L, 1700001600000L, "1",
                "2", "3", "[]", "[]", "XR-100", "pilot2", false));

        // The keyword typed on the history screen reaches SearchActivity as the "key" extra; the
        // test reads the started intent rather than following it, then builds the search screen
        // from that same intent.
        SearchHistoryActivity history = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        ((EditText) history.findViewById(R.id.editTextSearch)).setText("7731");
        history.findViewById(R.id.btn_search).performClick();
        Intent search = shadowOf(history).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("7731", search.getStringExtra("key"));

        // The adapter's item count is the number of matching reports, and only the North field
        // report has a drone id containing "7731".
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        WorkReport found = ((SearchActivity.QuickAdapter) list.getAdapter()).getData().get(0);
        assertEquals("North field", found.getPlace());
        assertTrue(found.getExist());
    }
}
