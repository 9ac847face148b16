/*
 * Lists saved speed-test results, one row per HistoryEntity, showing a connection icon, ping,
 * download and upload rounded to at most one decimal, and the test date as day and short month.
 * The constructor obtains the HistoryDAO through the app component, so the DAO exists only after
 * construction. A row's delete button runs the DAO delete on an I/O thread, then on the main
 * thread redraws every row. The adapter never removes the entity from its own list.
 */
package com.cyvitia.speed.test.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.cyvitia.speed.test.R;
import com.cyvitia.speed.test.SpeedTestApp;
import com.cyvitia.speed.test.db.dao.HistoryDAO;
import com.cyvitia.speed.test.db.entities.HistoryEntity;
import com.cyvitia.speed.test.enums.ThemeEnum;
import com.cyvitia.speed.test.enums.TypeInternetConnectionEnum;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class TestHistoryAdapter extends RecyclerView.Adapter<TestHistoryAdapter.ViewHolder> {

    /**
     * May be null: getItemCount then reports zero rows, so onBindViewHolder is never asked to
     * index it.
     */
    private List<HistoryEntity> testHistory;
    private final SimpleDateFormat dateFormat;
    private final DecimalFormat mDecimalFormat;
    private final Context context;
    /**
     * Holds delete subscriptions that are still running; each finished one is removed.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Inject
    HistoryDAO mHistoryDAO;

    public TestHistoryAdapter(Context context, List<HistoryEntity> testHistory) {
        this.context = context;
        this.testHistory = testHistory;
        // US locale keeps month names in English, e.g. "5 Mar".
        dateFormat = new SimpleDateFormat("d MMM", Locale.US);
        // At most one fraction digit and no trailing zero: 12.34 becomes "12.3", 40.0 becomes
        // "40".
        mDecimalFormat = new DecimalFormat("#.#");
        // Fills mHistoryDAO; a delete click before this would have no DAO.
        SpeedTestApp.getAppComponent().inject(this);
    }

    @Override
    public int getItemCount() {
        return testHistory != null ? testHistory.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_history, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Bind history data to ViewHolder
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Reads the row through getAdapterPosition rather than the position argument, matching the
        // stored type string against the MOBILE constant's name.
        if (testHistory.get(holder.getAdapterPosition()).getTypeConnection().equals(TypeInternetConnectionEnum.MOBILE.name())) {
            holder.imageTypeConnection.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_network));
        } else {
            // Quality 0 falls back to the first wifi icon
            int quality = testHistory.get(holder.getAdapterPosition()).getConnectionQuality();
            if (quality == 0) quality = 1;
            // Builds the drawable name from the quality, e.g. quality 3 gives "ic_wifi_3";
            // getIdentifier returns 0 when no such drawable exists, and getDrawable then throws.
            int drawableId = context.getResources().getIdentifier("ic_wifi_" + quality, "drawable",
                    context.getPackageName());
            holder.imageTypeConnection.setImageDrawable(context.getResources().getDrawable(drawableId));
        }

        holder.pingText.setText(mDecimalFormat.format(testHistory.get(holder.getAdapterPosition()).getPing()));
        holder.downloadText.setText(mDecimalFormat.format(testHistory.get(holder.getAdapterPosition()).getDownload()));
        holder.uploadText.setText(mDecimalFormat.format(testHistory.get(holder.getAdapterPosition()).getUpload()));
        // A new listener is set on every bind, so a recycled holder does not keep the previous
        // row's handler.
        holder.deleteTestBtn.setOnClickListener(view -> {
            // The entry is taken at the click, while the holder still shows it.
            HistoryEntity entity = testHistory.get(holder.getAdapterPosition());
            // A one-slot array lets the success callback refer to its own Disposable, which a
            // plain local assigned after the lambda could not.
            Disposable[] disposable = new Disposable[1];
            // The returned true only produces one item so the success callback runs after the
            // delete.
            disposable[0] = Flowable.fromCallable(() -> {
                mHistoryDAO.delete(entity);
                return true;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v -> {
                        // Only this finished delete leaves the container; pending ones stay.
                        mCompositeDisposable.remove(disposable[0]);
                        // Redraws all rows; whether the deleted entry disappears depends on
                        // testHistory no longer holding it.
                        notifyDataSetChanged();
                    }, Throwable::printStackTrace);

            // Runs on the main thread before the main-thread callback can run, so add always comes
            // before remove.
            mCompositeDisposable.add(disposable[0]);

        });

        holder.pingUnits.setText("Ms");
        holder.downloadUnits.setText("Mbps");
        holder.uploadUnits.setText("Mbps");

        holder.dateTestText.setText(dateFormat.format(testHistory.get(holder.getAdapterPosition()).getDateTest()));
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever rows shift.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.network_connection_type)
        ImageView imageTypeConnection;
        @BindView(R.id.date_test_text_view)
        TextView dateTestText;
        @BindView(R.id.ping_text_view)
        TextView pingText;
        @BindView(R.id.download_current_value)
        TextView downloadText;
        @BindView(R.id.upload_current_value)
        TextView uploadText;
        @BindView(R.id.delete_test_btn)
        ImageView deleteTestBtn;
        @BindView(R.id.ping_units)
        TextView pingUnits;
        @BindView(R.id.download_units)
        TextView downloadUnits;
        @BindView(R.id.upload_units)
        TextView uploadUnits;
        @BindView(R.id.item_history_root)
        LinearLayout itemHistoryRoot;


        /**
         * Groups views that share one theme color so setStyle can color them in a single pass.
         */
        @BindViews({R.id.ping_units, R.id.download_units, R.id.upload_units})
        List<TextView> mStyleColorUnits;

        @BindViews({R.id.date_test_text_view, R.id.ping_text_view, R.id.download_current_value, R.id.upload_current_value})
        List<TextView> mStyleColorValue;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, since setStyle reads the bound fields.
            ButterKnife.bind(this, itemView);
            setStyle(itemView.getContext());
        }

        /**
         * Colors come from ThemeEnum and are applied once when the holder is created, not on each
         * bind.
         */
        private void setStyle(Context context) {
            ButterKnife.apply(mStyleColorValue, (view, index) ->
                    view.setTextColor(context.getResources().getColor(ThemeEnum.COLOR_VALUE_HISTORY_FRAGMENT.getRes())));

            ButterKnife.apply(mStyleColorUnits, (view, index) ->
                    view.setTextColor(context.getResources().getColor(ThemeEnum.COLOR_UNITS_HISTORY_FRAGMENT.getRes())));

            deleteTestBtn.setColorFilter(context.getResources().getColor(ThemeEnum.COLOR_ICON_DELETE.getRes()));
            // Passes the theme resource id as a background resource rather than resolving it to a
            // color first.
            itemHistoryRoot.setBackgroundResource(ThemeEnum.COLOR_ITEM_HISTORY_FRAGMENT.getRes());
        }
    }
}
