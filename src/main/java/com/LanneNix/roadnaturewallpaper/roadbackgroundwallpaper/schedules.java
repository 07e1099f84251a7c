/*
 * Builds a screen whose texts, URL prefixes, comparison values and ad-slot settings all come from
 * the "dragonball" shared preferences, and picks between a rating layout and a plain header from
 * stored counters. onCreate reads everything into fields, wires three buttons to inner listeners
 * and may start loading ad slots built by quinn from the JSON config stored under "breakers". From
 * its second call on, onResume compares the stored "filmed" value with three fields to either keep
 * the screen or finish it, and writes vanguardValue back to "filmed" in both cases. The listeners
 * read the outer fields and prefs directly, so they depend on onCreate having filled them first.
 */
package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class schedules extends Activity {

    //region Общее
    private InterstitialAd interstitialAd;

    /**
     * These strings are loaded once in onCreate and then serve as URL prefixes, ad tags for
     * AdManager, and values that "filmed" and the config fields are compared against.
     */
    String casaValue;
    String socioValue;
    String poleValue;
    String licenceValue;
    String halloweenValue;
    String posedValue;
    String xhtmlValue;
    String taxisValue;
    String examineValue;
    String unrated;
    String roxyValue;
    String danaValue;
    String theatreValue;
    String pabloValue;
    String patralikaValue;
    String graspValue;
    String thrilledValue;
    String aliasesValue;
    String markValue;
    String airlinesValue;
    String vanguardValue;
    String insertValue;
    String writeValue;
    String filingsValue;

    /**
     * Intent flags for the CentreListener link, parsed in onCreate from "stephen" with
     * filingsValue as the fallback; if neither stored string is a valid int, Integer.parseInt
     * throws and onCreate stops there.
     */
    int flags;
    /**
     * Reset to 0 in onCreate so the onResume that follows creation counts as the first one and
     * returns early.
     */
    long resumeCount;  // Счетчик вызовов onResume

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    price priceHolder;

    /**
     * Counters read from prefs in onCreate; sidneyCount and pascalCount are also raised in memory
     * whenever their stored values are raised, so later gates in the same instance see the new
     * count.
     */
    long lankeshCount;
    long softballCount;
    long metropolisCount;
    long paragraphsCount;
    long burnerCount;
    long sidneyCount;
    long pascalCount;
    //endregion

    //region Объявление виджетов
    Button snackButton;
    Button nedumaanButton;
    //endregion

    //region Создание страницы
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;

        priceHolder = new price();
        // The listeners use this field, so it must be set before they are built below.
        prefs = getSharedPreferences("dragonball", MODE_PRIVATE); // Приватные настройки приложения

        vanguardValue = prefs.getString("vanguard", "");
        writeValue = prefs.getString("write", "");
        halloweenValue = prefs.getString("halloween", "");
        markValue = prefs.getString("mark", "");
        licenceValue = prefs.getString("licence", "");
        posedValue = prefs.getString("posed", "");
        xhtmlValue = prefs.getString("xhtml", "");
        roxyValue = prefs.getString("roxy", "");
        airlinesValue = prefs.getString("airlines", "");
        aliasesValue = prefs.getString("aliases", "");
        unrated = "";
        theatreValue = prefs.getString("theatre", "");
        danaValue = prefs.getString("dana", "");
        pabloValue = prefs.getString("pablo", "");
        taxisValue = prefs.getString("taxis", "");
        patralikaValue = prefs.getString("patralika", "");
        graspValue = prefs.getString("grasp", "");
        thrilledValue = prefs.getString("thrilled", "");
        socioValue = prefs.getString("socio", "");
        poleValue = prefs.getString("pole", "");
        casaValue = prefs.getString("casa", "");
        insertValue = prefs.getString("insert", "");
        filingsValue = prefs.getString("filings", "");
        examineValue = prefs.getString("examine", "");
        flags = Integer.parseInt(prefs.getString("stephen", filingsValue));
        // This local shadows the field; storing vanguardValue in "filmed" here means the first
        // real onResume check matches vanguardValue unless another screen wrote something else
        // meanwhile.
        SharedPreferences prefs = getSharedPreferences("dragonball", MODE_PRIVATE); // Приватные настройки приложения
        prefs.edit().putString("filmed", vanguardValue).apply();

        Gson gson = new Gson();
        String json = this.prefs.getString("breakers", "");
        // Gson returns null for an empty string, and price is dereferenced below without a check,
        // so "breakers" must hold a JSON object.
        price price = gson.fromJson(json, com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.price.class);
        lankeshCount = this.prefs.getLong("lankesh", 0);
        softballCount = this.prefs.getLong("softball", 0);
        metropolisCount = this.prefs.getLong("metropolis", 0);
        paragraphsCount = this.prefs.getLong("paragraphs", 0);
        burnerCount = this.prefs.getLong("burner", 0);
        sidneyCount = this.prefs.getLong("sidney", 0);
        pascalCount = this.prefs.getLong("pascal", 0);

        //endregion

        //region Заполняем виджеты из ресурсов
        setContentView(com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.R.layout.vibhore);

        nedumaanButton = (Button) findViewById(com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.R.id.nedumaan);
        nedumaanButton.setText(this.prefs.getString("kandan", ""));
        snackButton = (Button) findViewById(com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.R.id.snack);
        snackButton.setText(this.prefs.getString("salim", ""));
        nedumaanButton.setOnClickListener(new CentreListener(this));
        snackButton.setOnClickListener(new ExitListener(this));
        //endregion

        //region Работа с рейтингом
        Button closeButton = (Button) findViewById(com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.R.id.surveyors);
        RatingBar rating = (RatingBar)findViewById(com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.R.id.ideal);
        rating.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseListener(this));

        // quinn receives an empty string rather than null when the config has no sublime31.
        if (price.sublime31 == null) {
            price.sublime31 = "";
        }
        AdManager.init(this);
        quinn slot = new quinn(price.sublime31);
        // The first ad slot is live only if all hold: shows under the writeValue tag below
        // slot.maxShows, clicks below slot.maxClicks, stored "sidney" still 0, "seether" true, and
        // shouldShowAd agrees with startAt, repeatEvery and maxCount; the short-circuit means
        // shouldShowAd is not called once an earlier test fails.
        boolean live = AdManager.getShowCount(this, writeValue) < slot.maxShows && AdManager.getClickCount(this, writeValue) < slot.maxClicks && this.prefs.getLong("sidney", 0) < 1 && this.prefs.getBoolean("seether", false) && AdManager.shouldShowAd(this, writeValue, slot.startAt, slot.repeatEvery, slot.maxCount);
        // The rating layout needs no recorded show under xhtmlValue, no live slot, sidneyCount 0
        // and pascalCount below 5; otherwise the header gets the "sambhav" text.
        if (AdManager.getShowCount(this, xhtmlValue) == 0 && live == false && sidneyCount < 1 && pascalCount < 5) {
            TextView header = (TextView) findViewById(com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.R.id.shall);
            header.setText(this.prefs.getString("dictionary", ""));
            rating.setVisibility(View.VISIBLE);
            Gson gson1 = new Gson();
            String json1 = this.prefs.getString("breakers", "");
            // Parsed again from the same "breakers" string, replacing the local price, so its
            // values match the first parse.
            price = gson1.fromJson(json1, com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.price.class);
            if (price.sublime32 == null) {
                price.sublime32 = "";
            }
            // Grouping is (A and B) or (C and D): A is "seether" false or no xhtmlValue show, B is
            // lankesh plus softball above price.parole with triggers equal to examineValue; C and
            // D need metropolis plus paragraphs above 15 and lankesh plus softball above 1.
            // Example: 10 + 6 = 16 and 1 + 1 = 2 take the branch whatever A and B are.
            if (((!this.prefs.getBoolean("seether", false) || AdManager.getShowCount(this, xhtmlValue) == 0) && ((lankeshCount + softballCount) > price.parole && price.triggers.equals(examineValue))) || (metropolisCount + paragraphsCount) > 15 && (lankeshCount + softballCount) > 1) {
                Button snack = (Button) findViewById(com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.R.id.snack);
                snack.setVisibility(View.GONE);
                nedumaanButton = (Button) findViewById(com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.R.id.nedumaan);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nedumaanButton.getLayoutParams();
                // A value of 0 removes the right-align rule and -1 (RelativeLayout.TRUE) adds
                // centring, so nedumaan sits alone in the middle once snack is gone.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                nedumaanButton.setLayoutParams(layoutParams);

                // увеличиваю счетчик pascal в общих настройках
                editor = this.prefs.edit(); // забираю приватные настройки приложения
                // Each onCreate that recentres the button raises "pascal" by one; once it reaches
                // 5 the outer gate fails and the rating layout is no longer offered.
                editor.putLong("pascal", this.prefs.getLong("pascal", 0) + 1);
                editor.apply();
                this.prefs = getSharedPreferences("dragonball", MODE_PRIVATE);
                pascalCount += 1;
            }
        } else {
            TextView header = (TextView) findViewById(com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.R.id.shall);
            header.setText(this.prefs.getString("sambhav", ""));
        }

        TextView textView1 = (TextView) findViewById(com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.R.id.sober);
        textView1.setText(this.prefs.getString("infect", ""));

        TextView textView2 = (TextView) findViewById(com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.R.id.optionally);
        textView2.setText(this.prefs.getString("falls", ""));
        // Only the live slot loads with a callback and countdown, under the writeValue tag.
        if (live) {
            AdManager.setNetwork(slot.network);
            AdManager.loadAdWithCallback(slot.adUnit, this, slot.countdownMs, writeValue);
        }

        // Needed because only the rating branch normalised sublime32; on the other path price
        // still holds the first parse.
        if (price.sublime32 == null) {
            price.sublime32 = "";
        }
        quinn exitSlot = new quinn(price.sublime32);
        // The exit slot is preloaded under halloweenValue with the same limits as the live slot
        // but without shouldShowAd, which ExitListener checks at click time.
        if (AdManager.getShowCount(this, halloweenValue) < exitSlot.maxShows && AdManager.getClickCount(this, halloweenValue) < exitSlot.maxClicks && this.prefs.getLong("sidney", 0) < 1 && this.prefs.getBoolean("seether", false)) {
            AdManager.setNetwork(exitSlot.network);
            AdManager.loadAd(exitSlot.adUnit, this, halloweenValue);
        }
        //endregion
    }
    //endregion

    //region Завершение работы страницы
    @Override
    protected void onDestroy() {
        // Leaves "filmed" at vanguardValue as this screen goes away.
        SharedPreferences prefs = getSharedPreferences("dragonball", MODE_PRIVATE);
        prefs.edit().putString("filmed", vanguardValue).apply();
        super.onDestroy();

    }
    //endregion

    //region Продолжение работы
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate directly, so only resumes after returning from
        // elsewhere run the check below.
        resumeCount += 1;
        if (resumeCount <= 1) {
            return;
        }

        boolean keepOpen = false;

        // Страница остается открытой только если значение "filmed" совпадает с одним из ожидаемых
        if (resumeCount > 1) {
            if (resumeCount > 1) {
                // The value is read from storage rather than a field because other screens, and
                // CentreListener.onClick, may have written it while this one was paused.
                String filmed = getSharedPreferences("dragonball", MODE_PRIVATE).getString("filmed", "");

                // Order matters here: mark matches at once, licence matches only when AdManager.adKey
                // equals writeValue, and vanguard is tried only when licence did not match.
                if (filmed.equals(markValue)) {
                    keepOpen = true;
                } else {
                    if (filmed.equals(licenceValue)) {
                        if (AdManager.adKey.equals(writeValue)) {
                            keepOpen = true;
                        }
                    } else {
                        if (filmed.equals(vanguardValue)) {
                            keepOpen = true;
                        }
                    }
                }
            }
        }

        // When the screen stays, the exit ad is kept if one is ready under halloweenValue; a ready
        // ad under another tag is destroyed and replaced, and with none ready a new one is loaded.
        if (keepOpen) {
            Gson gson = new Gson();
            String json = prefs.getString("breakers", "");
            price price = gson.fromJson(json, com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.price.class);

            if (price.sublime32 == null) {
                price.sublime32 = "";
            }
            quinn exitSlot = new quinn(price.sublime32);
            if (AdManager.getShowCount(this, halloweenValue) < exitSlot.maxShows && AdManager.getClickCount(this, halloweenValue) < exitSlot.maxClicks && this.prefs.getLong("sidney", 0) < 1 && this.prefs.getBoolean("seether", false)) {
                if (AdManager.isAdReady(this)) {
                    // The empty branch means nothing is shown when AdManager.lastTag equals
                    // halloweenValue.
                    if (AdManager.lastTag.equals(halloweenValue)) {
                    } else {
                        AdManager.destroyAds(this);
                        AdManager.setNetwork(exitSlot.network);
                        AdManager.loadAd(exitSlot.adUnit, this, halloweenValue);
                    }
                } else {
                    AdManager.setNetwork(exitSlot.network);
                    AdManager.loadAd(exitSlot.adUnit, this, halloweenValue);
                }
            }
        }
        // Both paths reset "filmed" to vanguardValue. Example: CentreListener stores posedValue
        // before leaving; on return, if posedValue differs from markValue, licenceValue and
        // vanguardValue, keepOpen stays false and the screen finishes.
        if (!keepOpen) {
            SharedPreferences prefs = getSharedPreferences("dragonball", MODE_PRIVATE);
            prefs.edit().putString("filmed", vanguardValue).apply();
            this.finish();
        } else {
            SharedPreferences prefs = getSharedPreferences("dragonball", MODE_PRIVATE);
            prefs.edit().putString("filmed", vanguardValue).apply();
        }
    }
    //endregion

    //region Результат, полученный от вызванных активностей
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to AdManager; super.onActivityResult is not called.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }
    //endregion

    //region Переход в маркет
    public void openStorePage(Context context, String appPackageName) {
        // This opens socioValue + package in the app whose package name equals aliasesValue. If no
        // such app resolves the intent, it opens poleValue + package instead.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(socioValue + appPackageName));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> mainTargets = null;
        boolean allowCall = false;
        // If nothing resolves the intent the list is empty, the loop does nothing and the fallback
        // below runs.
        mainTargets = manager.queryIntentActivities(marketIntent, 0);

        for (ResolveInfo target : mainTargets) {
            if (target.activityInfo.applicationInfo.packageName.equals(aliasesValue)) {
                ActivityInfo thisPack = target.activityInfo;
                ComponentName name = new
                        ComponentName(thisPack.applicationInfo.packageName,
                        thisPack.name);
                // These flags are added only for the matched target, not for the fallback intent.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketIntent.setComponent(name);
                context.startActivity(marketIntent);
                allowCall = true;
                break;
            }
        }
        // Переходим по старому
        if (allowCall == false) {
            // This call can throw ActivityNotFoundException, which CentreListener catches by
            // finishing the screen.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(poleValue + appPackageName)));
        }
    }
    //endregion

    //region Процедура на нажатие кнопки
    //region Кнопка surveyors
    class CloseListener implements View.OnClickListener {
        /**
         * Closes the screen on the surveyors button with no ad logic.
         */
        final schedules activity;

        CloseListener(schedules activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
    //endregion

    //region Кнопка snack
    class ExitListener implements View.OnClickListener {
        final schedules activity;
        ExitListener(schedules activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The config is parsed again on every click, so it reflects the current "breakers"
            // value.
            Gson gson = new Gson();
            String json = prefs.getString("breakers", "");
            price price = gson.fromJson(json, com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.price.class);

            if (price.sublime32 == null) {
                price.sublime32 = "";
            }
            quinn exitSlot = new quinn(price.sublime32);
            // Same limits as the preload in onCreate, plus shouldShowAd for the halloweenValue
            // tag; failing any of them closes the screen at once.
            if (AdManager.getShowCount(this.activity, halloweenValue) < exitSlot.maxShows && AdManager.getClickCount(this.activity, halloweenValue) < exitSlot.maxClicks && prefs.getLong("sidney", 0) < 1 && prefs.getBoolean("seether", false) &&
                    AdManager.shouldShowAd(this.activity, halloweenValue, exitSlot.startAt, exitSlot.repeatEvery, exitSlot.maxCount)) {
                if (AdManager.isAdReady(activity)) {
                    AdManager.showAd(activity, exitSlot.countdownMs, halloweenValue);
                } else {
                    // When isAdReady is false, the screen closes without calling showAd.
                    this.activity.finish();
                }
            } else {
                this.activity.finish();
            }
        }
    }
    //endregion

    //region Центр
    class CentreListener implements View.OnClickListener {
        final schedules activity;

        /**
         * Field initializers run when the listener is constructed, reading the outer prefs, so
         * priceConfig is a snapshot from onCreate and later changes to "breakers" are not seen.
         */
        Gson gson = new Gson();
        String json = prefs.getString("breakers", "");
        price priceConfig = gson.fromJson(json, com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper.price.class);

        CentreListener(schedules activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Same gate as the rating layout without the live-slot test; after one successful
            // store visit sidneyCount is 1 and clicks take the else path.
            if (AdManager.getShowCount(activity, xhtmlValue) == 0 && activity.sidneyCount < 1 && activity.pascalCount < 5) {

                try {
                    openStorePage(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit(); // забираю приватные настройки приложения
                    // "sidney" is raised only after openStorePage returns without throwing. From then on
                    // the branches gated on sidneyCount below 1 are skipped.
                    activity.editor.putLong("sidney", activity.prefs.getLong("sidney", 0) + 1);
                    activity.editor.apply();
                    prefs = getSharedPreferences("dragonball", MODE_PRIVATE);
                    activity.sidneyCount += 1;
                } catch (android.content.ActivityNotFoundException anfe) {
                    // When no activity handles the link, "sidney" is not raised and the screen
                    // closes.
                    activity.finish();
                }
            } else {
                // Grouping is (sum even and finite equals roxyValue) or finite equals
                // airlinesValue, both lower-cased. Example: lankesh 2 and softball 1 give 3, which
                // is odd, so only an airlinesValue match opens the link.
                if ((lankeshCount + softballCount) % 2 == 0 && priceConfig.finite.toLowerCase().equals(roxyValue) || priceConfig.finite.toLowerCase().equals(airlinesValue)) {
                    // The link is casaValue followed by the stored "nord" string, with the flags
                    // parsed from "stephen".
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(casaValue + activity.prefs.getString("nord", "")));
                    intent.addFlags(flags);
                    try {
                        // "filmed" is set to posedValue before leaving, so onResume on return
                        // compares posedValue against the three expected values.
                        getSharedPreferences("dragonball", MODE_PRIVATE).edit().putString("filmed", posedValue).apply();
                        activity.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        activity.finish();
                    }
                } else {
                    // Any other case opens the rated screen without changing "filmed".
                    Intent i = new Intent(activity, rated.class);
                    activity.startActivity(i);
                }
            }
        }
    }
    //endregion
    //endregion
}
