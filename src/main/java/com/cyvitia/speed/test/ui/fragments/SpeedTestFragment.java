/*
 * Runs a network speed test screen: it shows the current connection's name and type and, when the
 * speedometer is tapped, starts a worker thread. That thread waits for a host list, picks the
 * nearest host, then runs ping, download and upload tests one after another while posting
 * readings, charts and stage changes to the UI thread. When the run ends, a history row is stored
 * through the injected DAO and the result screen opens with the displayed values. Connection
 * changes reach onEvent through EventBus, and theme changes reach onChanged through LiveData. All
 * lifecycle callbacks and the run share one host lookup handler, which is dropped when a wait for
 * it times out.
 */
package com.cyvitia.speed.test.ui.fragments;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.SpeedTestApp;
import com.cyvitia.speed.test.db.dao.HistoryDAO;
import com.cyvitia.speed.test.db.entities.HistoryEntity;
import com.cyvitia.speed.test.enums.FragmentEnum;
import com.cyvitia.speed.test.enums.ThemeEnum;
import com.cyvitia.speed.test.enums.TypeInternetConnectionEnum;
import com.cyvitia.speed.test.ui.views.SpeedometerView;
import com.cyvitia.speed.test.utils.GetSpeedTestHostsHandler;
import com.cyvitia.speed.test.utils.HttpDownloadTest;
import com.cyvitia.speed.test.utils.HttpUploadTest;
import com.cyvitia.speed.test.utils.InternetUtils;
import com.cyvitia.speed.test.utils.PingTest;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * The fragment is itself the Observer for the theme LiveData, because onCreateView passes this
 * both as the lifecycle owner and as the observer, and onChanged is its callback.
 */
public class SpeedTestFragment extends BaseFragment {

    /**
     * These view fields are read only after bindButterKnife in onCreateView. onEvent checks
     * iconNetworkConnectionType for null, so an event that arrives before binding changes nothing.
     */
    TextView mHostName;
    SpeedometerView mSpeedometerView;
    TextView mCurrentNameNetwork;
    ImageView iconNetworkConnectionType;
    /**
     * Filled by the inject call in onCreateView. It is used only at the end of a run, on the
     * worker thread, to insert one history row.
     */
    @Inject
    HistoryDAO mHistoryDAO;
    /**
     * Registered in initView and unregistered in onDestroyView. While registered, the bus delivers
     * connection type events to onEvent.
     */
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * Shared host lookup. initView always creates and starts a new one, while onResume and
     * clickStartButton start one only when this is null. The run sets it to null after a timed-out
     * wait, so the next resume or tap starts a fresh lookup.
     */
    private GetSpeedTestHostsHandler mGetSpeedTestHostsHandler = null;
    /**
     * One-decimal formatter created in initView. The download and upload callbacks skip their text
     * and needle updates while it is null.
     */
    private DecimalFormat mDecimalFormat;

    public static SpeedTestFragment newInstance() {
        return new SpeedTestFragment();
    }

    /**
     * The order matters: the view must exist before ButterKnife binds it, and injection and
     * binding must finish before initView uses mSpeedometerView, mCurrentNameNetwork and the event
     * bus. The theme observer is added last, because LiveData delivers a value it already holds as
     * soon as the observer becomes active, and onChanged touches the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.speed_test_fragment, null);
        SpeedTestApp.getAppComponent().inject(this);
        bindButterKnife();
        setHasOptionsMenu(true);
        initView();
        ThemeEnum.getLiveDataTheme().observe(this, this);
        return mCurrentView;
    }

    /**
     * Calls onEvent directly with the current connection type, so the label and icon are refreshed
     * on every resume and not only when a bus event arrives. A lookup dropped after a timeout is
     * restarted here.
     */
    @Override
    public void onResume() {
        super.onResume();
        onEvent(InternetUtils.getTypeInternetConnection(mListenerActivity));
        if (mGetSpeedTestHostsHandler == null) {
            mGetSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
            mGetSpeedTestHostsHandler.start();
        }
    }

    /**
     * The label text is computed again from the context, while the icon comes from the argument.
     * For example, a WIFI argument on a Wi-Fi link sets the label to the network name and shows
     * ic_wifi. NOT_CONNECTION hides the icon and clears the label that was just set.
     */
    public void onEvent(TypeInternetConnectionEnum typeInternetConnectionEnum) {
        if (iconNetworkConnectionType != null) {

            mCurrentNameNetwork.setText(InternetUtils.getTypeInternetConnection(getContext()) == TypeInternetConnectionEnum.MOBILE ?
                                        "MOBILE INTERNET" : InternetUtils.getNameCurrentWiFi(getContext()));

            switch (typeInternetConnectionEnum) {
                case MOBILE:
                    iconNetworkConnectionType.setImageDrawable(getResources().getDrawable(R.drawable.ic_network));
                    iconNetworkConnectionType.setVisibility(View.VISIBLE);
                    break;
                case WIFI:
                    iconNetworkConnectionType.setImageDrawable(getResources().getDrawable(R.drawable.ic_wifi));
                    iconNetworkConnectionType.setVisibility(View.VISIBLE);
                    break;
                case NOT_CONNECTION:
                    iconNetworkConnectionType.setVisibility(View.INVISIBLE);
                    mCurrentNameNetwork.setText("");
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters here to pair with the register call in initView, which runs with each new
        // view.
        mEventBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * A run starts only when the activity is attached, the fragment is added and the internet is
     * reported as enabled. Otherwise a toast is shown and the host name is hidden.
     */
    private void clickStartButton() {
        if (mListenerActivity != null && isAdded() && InternetUtils.isInternetEnable(mListenerActivity)) {
            // The bottom navigation is hidden for the whole run and shown again in the UI callback
            // that ends it.
            mListenerActivity.setBottomNavigationVisibility(View.INVISIBLE);
            if (mGetSpeedTestHostsHandler == null) {
                mGetSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
                mGetSpeedTestHostsHandler.start();
            }
            // ping, download and upload are fields of the Runnable rather than locals, because the
            // UI lambdas below assign them. Their values at the end of the run are the ones saved
            // to history.
            new Thread(new Runnable() {
                float ping = 0;
                float download = 0;
                float upload = 0;

                // Both result text views are looked up once, when the Runnable is built on the
                // calling thread, and are reused by every UI callback of this run.
                TextView downloadTextView = mCurrentView.findViewById(R.id.download_current_value);
                TextView uploadTextView = mCurrentView.findViewById(R.id.upload_current_value);

                @Override
                public void run() {

                    try {

                        // First stage: shows the best-server title and the search animation while
                        // the host list is still loading.
                        mListenerActivity.runOnUiThread(() -> {
                            if (isAdded() && mListenerActivity != null) {
                                mHostName.setText(getString(R.string.title_best_server));
                                mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.SEARCH_SERVER);
                                mSpeedometerView.animationCheckSpeedometer();
                            }
                        });
                        // Waits for the lookup in steps of 100 ms, for at most 600 steps, which is
                        // about 60000 ms. Once the count reaches zero, the screen is reset to its
                        // start state and the thread returns without running any test.
                        int timeCount = 600;
                        while (true) {
                            if (mGetSpeedTestHostsHandler.isFinished())
                                break;
                            timeCount--;
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (timeCount <= 0) {
                                mListenerActivity.runOnUiThread(() -> {
                                    try {
                                        if (isAdded() && mListenerActivity != null) {
                                            Toast.makeText(mListenerActivity.getApplicationContext(), getString(R.string.toast_not_internet), Toast.LENGTH_LONG).show();
                                            mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.START);
                                            mHostName.setVisibility(View.INVISIBLE);
                                            mListenerActivity.setBottomNavigationVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                                // Clearing the handler here makes the next onResume or tap create
                                // and start a new lookup.
                                mGetSpeedTestHostsHandler = null;
                                return;
                            }
                        }
                        // Nearest host search: each host's coordinates are compared with the
                        // device position from the handler, and the smallest distance wins. A host
                        // is picked only if its distance is below the starting minimum. If no host
                        // beats it, index 0 and a distance of 0 are used, whatever entry index 0
                        // maps to.
                        HashMap<Integer, String> mapKey = mGetSpeedTestHostsHandler.getMapKey();
                        HashMap<Integer, List<String>> mapValue = mGetSpeedTestHostsHandler.getMapValue();
                        double selfLat = mGetSpeedTestHostsHandler.getSelfLat();
                        double selfLon = mGetSpeedTestHostsHandler.getSelfLon();
                        double minDistance = 19349458;
                        double distance = 0;
                        int findServerIndex = 0;
                        for (Integer index : mapKey.keySet()) {
                            Location source = new Location("Source");
                            source.setLatitude(selfLat);
                            source.setLongitude(selfLon);
                            List<String> ls = mapValue.get(index);
                            Location dest = new Location("Dest");
                            // Index 0 of each host list is latitude and index 1 is longitude. A
                            // parse failure is caught by the outer catch, which skips all tests
                            // and saves nothing.
                            dest.setLatitude(Double.parseDouble(ls.get(0)));
                            dest.setLongitude(Double.parseDouble(ls.get(1)));
                            // Location.distanceTo gives metres. For example, hosts at 12000 m and
                            // 8500 m leave the 8500 m host picked, and the title below shows 8.5,
                            // because the distance is divided by 1000 and formatted with "#.#".
                            double hostDistance = source.distanceTo(dest);
                            if (minDistance > hostDistance) {
                                distance = hostDistance;
                                minDistance = distance;
                                findServerIndex = index;
                            }

                        }

                        String downloadAddr = mapKey.get(findServerIndex);
                        List<String> testAddr = mapValue.get(findServerIndex);

                        // A final copy is needed so the lambda can capture the chosen distance.
                        final double finalDistance = distance;
                        mListenerActivity.runOnUiThread(() -> {
                            try {
                                if (isAdded() && mListenerActivity != null && testAddr != null) {
                                    // Entries 5 and 3 of the host list fill the hosted-by title,
                                    // in that order. Entry 6 is used below for the ping address.
                                    if (testAddr.get(3) != null && testAddr.get(5) != null) {
                                        mHostName.setText(String.format(getResources().getString(R.string.title_hosted_by), testAddr.get(5), testAddr.get(3), new DecimalFormat("#.#").format(finalDistance / 1000)));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                        //init chart
                        LinearLayout chartDownloadLayout = mCurrentView.findViewById(R.id.chartDownload);

                        // The renderers are built on the worker thread but used only inside UI
                        // callbacks. Transparent colours, whose alpha is 00, hide the fill, grid,
                        // axes and margins, and zero label counts remove the axis labels, so only
                        // the coloured line shows.
                        XYSeriesRenderer downloadRenderer = new XYSeriesRenderer();
                        XYSeriesRenderer.FillOutsideLine fillOutsideLine = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.NONE);
                        fillOutsideLine.setColor(Color.parseColor("#00FFFFFF"));
                        downloadRenderer.addFillOutsideLine(fillOutsideLine);
                        downloadRenderer.setDisplayChartValues(false);
                        downloadRenderer.setColor(Color.parseColor("#60F6B7"));
                        downloadRenderer.setShowLegendItem(false);
                        downloadRenderer.setLineWidth(6);

                        XYMultipleSeriesRenderer multipleDownload = new XYMultipleSeriesRenderer();
                        multipleDownload.setXLabels(0);
                        multipleDownload.setYLabels(0);
                        multipleDownload.setZoomEnabled(false);
                        multipleDownload.setPanEnabled(false,false);
                        multipleDownload.setZoomButtonsVisible(false);
                        multipleDownload.setGridColor(Color.parseColor("#00FFFFFF"));
                        multipleDownload.setXAxisColor(Color.parseColor("#00FFFFFF"));
                        multipleDownload.setYAxisColor(Color.parseColor("#00FFFFFF"));
                        multipleDownload.setMarginsColor(Color.argb(0, 255, 255, 255));
                        multipleDownload.addSeriesRenderer(downloadRenderer);

                        LinearLayout uploadChartLayout = mCurrentView.findViewById(R.id.chartUpload);
                        XYSeriesRenderer uploadRenderer = new XYSeriesRenderer();
                        XYSeriesRenderer.FillOutsideLine fillOutsideLineUpload = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
                        fillOutsideLineUpload.setColor(Color.parseColor("#00FFFFFF"));
                        uploadRenderer.addFillOutsideLine(fillOutsideLineUpload);
                        uploadRenderer.setDisplayChartValues(false);
                        uploadRenderer.setColor(Color.parseColor("#5FE6FF"));
                        uploadRenderer.setAnnotationsColor(Color.parseColor("#00FFFFFF"));
                        uploadRenderer.setShowLegendItem(false);
                        uploadRenderer.setLineWidth(6);

                        XYMultipleSeriesRenderer multipleUpload = new XYMultipleSeriesRenderer();
                        multipleUpload.setXLabels(0);
                        multipleUpload.setYLabels(0);
                        multipleUpload.setZoomEnabled(false);
                        multipleUpload.setPanEnabled(false,false);
                        multipleUpload.setZoomButtonsVisible(false);
                        multipleUpload.setGridColor(Color.parseColor("#00FFFFFF"));
                        multipleUpload.setXAxisColor(Color.parseColor("#00FFFFFF"));
                        multipleUpload.setYAxisColor(Color.parseColor("#00FFFFFF"));
                        multipleUpload.setMarginsColor(Color.argb(0, 255, 255, 255));
                        multipleUpload.addSeriesRenderer(uploadRenderer);

                        try {
                            // Pauses 3000 ms after the hosted-by title is posted and before the
                            // ping stage is shown.
                            Thread.sleep(3000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Clears the readings and charts left from any earlier run before the
                        // first sample of this one is drawn.
                        mListenerActivity.runOnUiThread(() -> {
                            try {
                                if (isAdded() && mListenerActivity != null) {
                                    mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.CHECK_PING);
                                    downloadTextView.setText("0");
                                    chartDownloadLayout.removeAllViews();
                                    uploadTextView.setText("0");
                                    uploadChartLayout.removeAllViews();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                        // These sample lists grow on the worker thread once per pass. The chart
                        // callbacks copy them before iterating, because the worker may still be
                        // appending.
                        List<Double> pingValues = new ArrayList<Double>();
                        List<Double> downloadValues = new ArrayList<Double>();
                        List<Double> uploadValues = new ArrayList<Double>();

                        // Each test has a started flag and a finished flag. A test is started only
                        // after the previous one's finished flag is set, so ping, download and
                        // upload run strictly in that order.
                        boolean pingTestStarted = false;
                        boolean pingTestFinished = false;
                        boolean downloadTestStarted = false;
                        boolean downloadTestFinished = false;
                        boolean uploadTestStarted = false;
                        boolean uploadTestFinished = false;

                        PingTest pingTest = new PingTest(testAddr.get(6).replace(":8080", ""), 6);
                        HttpDownloadTest downloadTest = new HttpDownloadTest(downloadAddr.replace(downloadAddr.split("/")[downloadAddr.split("/").length - 1], ""));
                        HttpUploadTest uploadTest = new HttpUploadTest(downloadAddr);

                        // Each pass starts the next test whose predecessor has finished, samples
                        // the running test and posts UI updates. It then checks the exit
                        // conditions, and only after that copies the tests' finished states into
                        // the flags, so a test's finish takes effect on the following pass.
                        while (true) {

                            if (!pingTestStarted) {
                                pingTest.start();
                                pingTestStarted = true;
                            }

                            if (pingTestFinished && !downloadTestStarted) {
                                downloadTest.start();
                                downloadTestStarted = true;
                            }

                            if (downloadTestFinished && !uploadTestStarted) {
                                uploadTest.start();
                                uploadTestStarted = true;
                            }

                            // While ping runs, the instant round trip time is sampled and shown.
                            // After it finishes, the average is shown on every later pass. A
                            // reading of 0 is shown as 10.
                            if (!pingTestFinished) {
                                pingValues.add(pingTest.getInstantRtt());

                                mListenerActivity.runOnUiThread(() -> {
                                    try {
                                        if (isAdded() && mListenerActivity != null) {
                                            ping = (float) pingTest.getInstantRtt();
                                            ping = ping == 0 ? 10 : ping;
                                            mSpeedometerView.setCurrentValuePing(ping);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                mListenerActivity.runOnUiThread(() -> {
                                    try {
                                        if (isAdded() && mListenerActivity != null) {
                                            ping = (float) pingTest.getAvgRtt();
                                            ping = ping == 0 ? 10 : ping;
                                            mSpeedometerView.setCurrentValuePing(ping);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            }

                            // Download readings start only after ping has finished. While download
                            // runs, each pass shows the instant rate and redraws the chart. After
                            // it finishes, the final rate is shown unless it is 0, in which case
                            // the last instant value stays on screen.
                            if (pingTestFinished) {
                                if (downloadTestFinished) {
                                    if (downloadTest.getFinalDownloadRate() != 0) {
                                        mListenerActivity.runOnUiThread(() -> {
                                            try {
                                                if (isAdded() && mListenerActivity != null) {
                                                    mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.CHECK_DOWNLOAD_UPLOAD);
                                                    download = (float) downloadTest.getFinalDownloadRate();
                                                    if (mDecimalFormat != null) {
                                                        downloadTextView.setText(mDecimalFormat.format(download));
                                                        mSpeedometerView.setAnimatedValue(download);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });
                                    }
                                } else {
                                    downloadValues.add(downloadTest.getInstantDownloadRate());
                                    mListenerActivity.runOnUiThread(() -> {
                                        try {
                                            if (isAdded() && mListenerActivity != null) {
                                                download = (float) downloadTest.getInstantDownloadRate();
                                                mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.CHECK_DOWNLOAD_UPLOAD);
                                                if (mDecimalFormat != null) {
                                                    downloadTextView.setText(mDecimalFormat.format(download));
                                                    mSpeedometerView.setAnimatedValue(download);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });

                                    // Each pass builds a whole new line chart from all samples so
                                    // far, plotted against their sample index, and inserts it at
                                    // position 0. The layout is cleared only by the reset before
                                    // the ping stage.
                                    mListenerActivity.runOnUiThread(() -> {
                                        try {
                                            if (isAdded() && mListenerActivity != null) {
                                                // This copy is made on the UI thread, so iteration
                                                // does not race with the worker appending to
                                                // downloadValues.
                                                List<Double> downloadLocal = new ArrayList<>(downloadValues);
                                                XYSeries series = new XYSeries("");
                                                series.setTitle("");
                                                int index = 0;
                                                for (double val : downloadLocal) {
                                                    series.add(index, val);
                                                    index++;
                                                }

                                                XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
                                                dataset.addSeries(series);
                                                View downloadChart = ChartFactory.getLineChartView(mListenerActivity.getBaseContext(), dataset, multipleDownload);
                                                chartDownloadLayout.addView(downloadChart, 0);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            }

                            // Upload mirrors download: instant rate and chart while running, final
                            // rate once finished, and nothing new when the final rate is 0.
                            if (downloadTestFinished) {
                                if (uploadTestFinished) {
                                    if (uploadTest.getFinalUploadRate() != 0) {
                                        // Also set here, as the row is saved right after this
                                        // last pass, before the UI callback may have run.
                                        upload = (float) uploadTest.getFinalUploadRate();
                                        mListenerActivity.runOnUiThread(() -> {
                                            try {
                                                if (isAdded() && mListenerActivity != null) {
                                                    upload = (float) uploadTest.getFinalUploadRate();
                                                    if (mDecimalFormat != null) {
                                                        uploadTextView.setText(mDecimalFormat.format(upload));
                                                        mSpeedometerView.setAnimatedValue(upload);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });
                                    }
                                } else {
                                    uploadValues.add(uploadTest.getInstantUploadRate());
                                    mListenerActivity.runOnUiThread(() -> {
                                        try {
                                            if (isAdded() && mListenerActivity != null) {
                                                upload = (float) uploadTest.getInstantUploadRate();
                                                if (mDecimalFormat != null) {
                                                    uploadTextView.setText(mDecimalFormat.format(upload));
                                                    mSpeedometerView.setAnimatedValue(upload);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });

                                    mListenerActivity.runOnUiThread(() -> {
                                        try {
                                            if (isAdded() && mListenerActivity != null) {

                                                List<Double> uploadLocal = new ArrayList<>(uploadValues);
                                                XYSeries series = new XYSeries("");
                                                series.setTitle("");
                                                int index = 0;
                                                // The first upload point is always plotted as 0.0.
                                                // For example, samples 3.2, 5.1 and 6.0 are drawn as
                                                // 0.0, 5.1 and 6.0.
                                                Double fakeUpload = 0.0;
                                                for (Double val : uploadLocal) {
                                                    if (index == 0) {
                                                        val = fakeUpload;
                                                    }
                                                    series.add(index, val);
                                                    index++;
                                                }

                                                XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
                                                dataset.addSeries(series);
                                                View uploadChart = ChartFactory.getLineChartView(mListenerActivity.getBaseContext(), dataset, multipleUpload);
                                                uploadChartLayout.addView(uploadChart, 0);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            }

                            // stop when the connection is lost or all tests are finished
                            if (!InternetUtils.isInternetEnable(mListenerActivity)) {
                                mListenerActivity.runOnUiThread(() -> {
                                    if (isAdded() && mListenerActivity != null) {
                                        Toast.makeText(mListenerActivity, getString(R.string.title_internet_connection), Toast.LENGTH_LONG).show();
                                        mHostName.setVisibility(View.INVISIBLE);
                                    }
                                });
                                break;
                            }

                            // All three are checked through flags set on an earlier pass, so the
                            // pass that shows the final upload rate runs before this exit.
                            if (pingTestFinished && downloadTestFinished && uploadTestFinished) {
                                break;
                            }
                            // These updates come after both exit checks, so the final pass for
                            // each test sees its finished flag and shows its final value before
                            // the loop ends.
                            if (pingTest.isFinished()) {
                                pingTestFinished = true;
                            }

                            if (downloadTest.isFinished()) {
                                downloadTestFinished = true;
                            }

                            if (uploadTest.isFinished()) {
                                uploadTestFinished = true;
                            }

                            // poll more slowly while the ping test runs
                            if (pingTestStarted && !pingTestFinished) {
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                }
                            } else {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Reached when host selection or test setup throws, for example on a
                        // missing host entry or an unparsable coordinate.
                        e.printStackTrace();
                        // No host could be tested: as on a timeout, nothing is saved and the
                        // screen goes back to its start.
                        mListenerActivity.runOnUiThread(() -> {
                            if (isAdded() && mListenerActivity != null) {
                                Toast.makeText(mListenerActivity, getString(R.string.toast_not_internet), Toast.LENGTH_LONG).show();
                                mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.START);
                                mHostName.setVisibility(View.INVISIBLE);
                                mListenerActivity.setBottomNavigationVisibility(View.VISIBLE);
                            }
                        });
                        return;
                    }

                    // The history row takes the connection type and signal level read at the end
                    // of the run. ping and download are set only inside UI callbacks, so the
                    // stored values are those from the last callbacks that ran before this point.
                    TypeInternetConnectionEnum typeInternetConnectionEnum = InternetUtils.getTypeInternetConnection(mListenerActivity);

                    mHistoryDAO.insert(new HistoryEntity(System.currentTimeMillis(), ping, download,
                            upload,
                            typeInternetConnectionEnum.name(),
                            InternetUtils.internetSignalLevel(mListenerActivity,
                                                              typeInternetConnectionEnum)));

                    // The final UI step resets the speedometer and navigation, then opens the
                    // result screen. Ping is formatted from the field, while download and upload
                    // are copied from their text views, so the result shows what was on screen.
                    // Any type other than WIFI, including no connection, is labelled as a mobile
                    // network.
                    if (mListenerActivity != null) {
                        mListenerActivity.runOnUiThread(() -> {
                            try {
                                if (isAdded() && mListenerActivity != null) {
                                    mHostName.setText("");
                                    mListenerActivity.setBottomNavigationVisibility(View.VISIBLE);
                                    mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.START);
                                    Bundle bundle = new Bundle();
                                    bundle.putString(KEY_NETWORK_NAME, mCurrentNameNetwork.getText().toString());
                                    bundle.putString(KEY_CONNECTION_TYPE, typeInternetConnectionEnum == TypeInternetConnectionEnum.WIFI ?
                                            "Wifi" :
                                    "Mobile network");
                                    bundle.putString(KEY_PING_VALUE, mDecimalFormat.format(ping));
                                    bundle.putString(KEY_DOWNLOAD_VALUE, downloadTextView.getText().toString());
                                    bundle.putString(KEY_UPLOAD_VALUE, uploadTextView.getText().toString());
                                    mListenerActivity.switchFragment(FragmentEnum.RESULT_FRAGMENT, bundle);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            }).start();
        } else {
            Toast.makeText(mListenerActivity, getString(R.string.toast_not_internet), Toast.LENGTH_LONG).show();
            mHostName.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * initView runs with each new view, so every view registers with the bus once, gets a fresh
     * formatter and starts a new host lookup before onResume checks the handler.
     */
    @Override
    protected void initView() {
        if (mEventBus != null) {
            mEventBus.register(this);
        }
        mDecimalFormat = new DecimalFormat("#.#");
        mGetSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
        mGetSpeedTestHostsHandler.start();
        // A tap shows the result block first and then starts a run. A tap during a run starts
        // another worker thread, because nothing here checks for one already in progress.
        mSpeedometerView.setOnClickListener(view -> {
            ButterKnife.findById(mCurrentView, R.id.result_layout).setVisibility(View.VISIBLE);

            clickStartButton();
        });

        mCurrentNameNetwork.setText(InternetUtils.getTypeInternetConnection(getContext()) == TypeInternetConnectionEnum.MOBILE ?
                                    "MOBILE INTERNET" : InternetUtils.getNameCurrentWiFi(getContext()));
    }

    /**
     * The Integer value is not used. Every colour and background is read again from the ThemeEnum
     * entries and applied to the host name, speedometer, network label, units, icons and result
     * block.
     */
    @Override
    public void onChanged(Integer res) {

        mHostName.setTextColor(getResources().getColor(ThemeEnum.COLOR_HOST_NAME.getRes()));
        mSpeedometerView.setColorTextTitleSpeed(getResources().getColor(ThemeEnum.COLOR_TITLE_SPEED.getRes()));
        mSpeedometerView.setColorTextUnits(getResources().getColor(ThemeEnum.COLOR_UNITS.getRes()));
        mSpeedometerView.setColorTextCurrentValueSpeed(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        mSpeedometerView.setColorTextTitlePing(getResources().getColor(ThemeEnum.COLOR_TITLE_PING.getRes()));
        mSpeedometerView.setColorTextValuePing(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        mSpeedometerView.setColorTextStartBtn(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        mSpeedometerView.setDefaultColorView(getResources().getColor(ThemeEnum.COLOR_DEFAULT_SPEEDOMETER.getRes()));

        mCurrentNameNetwork.setTextColor(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));

        ((TextView) ButterKnife.findById(mCurrentView, R.id.download_units)).setTextColor(getResources().
                getColor(ThemeEnum.COLOR_UNITS_RESULT_BLOCK.getRes()));

        ((TextView) ButterKnife.findById(mCurrentView, R.id.upload_units)).setTextColor(getResources().
                getColor(ThemeEnum.COLOR_UNITS_RESULT_BLOCK.getRes()));

        ((ImageView) ButterKnife.findById(mCurrentView, R.id.icon_download)).setColorFilter(getResources().
                getColor(ThemeEnum.COLOR_ICON_DOWNLOAD.getRes()));

        ((ImageView) ButterKnife.findById(mCurrentView, R.id.icon_upload)).setColorFilter(getResources().
                getColor(ThemeEnum.COLOR_ICON_UPLOAD.getRes()));

        ButterKnife.findById(mCurrentView, R.id.result_layout).setBackgroundResource(ThemeEnum.BG_RESULT_FORM.getRes());
    }
}
