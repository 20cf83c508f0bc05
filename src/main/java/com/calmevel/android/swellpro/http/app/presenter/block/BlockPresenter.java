/*
 * Fetches and adds the user's field blocks through the ApiClient service, running each request on
 * an io thread and handling its reply on the main thread. Both calls do nothing once no view is
 * attached, and each reply checks the view again because it can arrive after the activity has
 * gone. Subscriptions are handed to the activity with addDisposable.
 */
package com.calmevel.android.swellpro.http.app.presenter.block;

import android.util.Log;
import android.widget.Toast;

import com.calmevel.android.swellpro.BriteVelApp;
import com.calmevel.android.swellpro.activity.FlightActivity;
import com.calmevel.android.swellpro.http.util.ApiClient;
import com.calmevel.android.swellpro.mvp.base.BasePresenter;
import com.calmevel.android.swellpro.util.PrefsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's field blocks on the server for FlightActivity: loadBlocks fills app.fieldBlocks,
 * uploadBlock adds a block and loads the list again.
 */
public class BlockPresenter extends BasePresenter<FlightActivity> {

    public BlockPresenter(FlightActivity activity) {
        attachView(activity);
    }

    public void loadBlocks() {
        if (view == null) {
            return;
        }
        // Blocks are requested for the user id that PrefsHelper reads for this activity.
        view.addDisposable(ApiClient.getService().getFieldBlocks(PrefsHelper.getUserId(view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blocks -> {
                    if (view != null) {
                        BriteVelApp app = (BriteVelApp) view.getApplication();
                        // Clearing and then calling addAll replaces the shared list, so a reply
                        // with no blocks leaves it empty; an error is only logged and keeps the
                        // old list.
                        app.fieldBlocks.clear();
                        app.fieldBlocks.addAll(blocks);
                    }
                }, error -> Log.e("BlockPresenter", "loadBlocks", error)));
    }

    /**
     * The arguments in the order of the server's block fields, name first, username last.
     */
    public void uploadBlock(String name, String area, String spacing, String angle, String workMargins,
                            String barrierMargins, String workArea, String obstacleArea, String startBlock,
                            String country, String province, String city, String distric, String street,
                            String person, String phone, String username) {
        if (view == null) {
            return;
        }
        view.addDisposable(ApiClient.getService().addBlock(name, area, spacing, angle, workMargins, barrierMargins,
                workArea, obstacleArea, startBlock, country, province, city, distric, street, person, phone,
                username, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (view != null) {
                        Toast.makeText(view, info.getMessage(), Toast.LENGTH_SHORT).show();
                        // Reloads so that app.fieldBlocks includes the block just added; the toast
                        // shows the server's message whatever it says.
                        loadBlocks();
                    }
                }, error -> Log.e("BlockPresenter", "uploadBlock", error)));
    }
}
