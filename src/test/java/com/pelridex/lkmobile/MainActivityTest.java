/*
 * Drives MainActivity under Robolectric against the stub service and reads back what
 * OutputActivity shows for the NER and PoS modules. Static helpers, which ModuleFragmentTest also
 * uses, find the current module fragment, send its input, rebuild the started OutputActivity and
 * flatten table rows to text. The last two tests check the anonymous session that the application
 * opens at start, through the shared preferences it writes.
 */
package com.pelridex.lkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelridex.TestService;
import com.pelridex.lkmobile.module.ModuleFragment;
import com.pelridex.lkmobile.module.NerFragment;
import com.pelridex.lkmobile.module.PostagFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launcher, the NER and PoS screens and their output, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startService() {
        TestService.start();
    }

    @Test
    public void namedEntitiesShowTableHighlightedTextAndBubbles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NerFragment ner = (NerFragment) module(main);
        ner.getInputText().setText("Yesterday Ana Sousa met Ana Sousa again in Vigo.");
        ner.getLanguageSpinner().setSelection(1);
        send(main);

        // The output is a column of cards: child 0 is the entity table, child 1 the highlighted
        // text and child 2 the bubble card.
        ViewGroup cards = cards(output(main));
        TableLayout table = (TableLayout) cards.getChildAt(0);
        // One header row plus one row per distinct entity: Ana Sousa is named twice but gets a
        // single row with frequency 2.
        assertEquals(3, table.getChildCount());
        assertEquals("Entity|Tag|Frequency", row(table, 0));
        assertEquals("Ana Sousa|PERSON|2", row(table, 1));
        assertEquals("Vigo|LOCATION|1", row(table, 2));

        Spanned text = (Spanned) ((TextView) cards.getChildAt(1)).getText();
        assertEquals("Yesterday Ana Sousa met Ana Sousa again in Vigo.", text.toString());
        BackgroundColorSpan[] marks = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        // Three marks, one per mention (Ana Sousa twice, Vigo once), unlike the table, which
        // merges repeats; the test expects the third span to cover Vigo.
        assertEquals(3, marks.length);
        assertEquals("Vigo", text.subSequence(text.getSpanStart(marks[2]), text.getSpanEnd(marks[2])).toString());

        ViewGroup bubbleCard = (ViewGroup) cards.getChildAt(2);
        assertEquals(main.getString(R.string.output_bubbles), ((TextView) bubbleCard.getChildAt(0)).getText().toString());
        // The bubble card holds its title at 0 and a container at 1, whose first child holds one
        // circle per distinct entity.
        ViewGroup bubbles = (ViewGroup) ((ViewGroup) bubbleCard.getChildAt(1)).getChildAt(0);
        assertEquals(2, bubbles.getChildCount());
        TextView first = (TextView) bubbles.getChildAt(0), second = (TextView) bubbles.getChildAt(1);
        TextView ana = first.getText().toString().equals("Ana Sousa") ? first : second;
        TextView vigo = ana == first ? second : first;
        // A width is a diameter, so an area ratio of 2 gives a width ratio of √2 ≈ 1.414; the 0.02
        // tolerance allows for widths held as whole pixels.
        assertEquals("Vigo", vigo.getText().toString());
        // Ana Sousa is named twice: her circle's area is twice Vigo's.
        assertEquals(Math.sqrt(2), ana.getLayoutParams().width / (double) vigo.getLayoutParams().width, 0.02);
    }

    @Test
    public void posTaggingChosenFromMenuShowsRowPerWord() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Choosing the menu item swaps the module fragment; idling the main looper lets that
        // queued work and the title change run before they are checked.
        shadowOf(main).clickMenuItem(R.id.action_postag);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.modulename_postagger), main.getSupportActionBar().getTitle().toString());
        ((PostagFragment) module(main)).getInputText().setText("Cats sleep in Lugo.");
        send(main);

        TableLayout table = (TableLayout) cards(output(main)).getChildAt(0);
        // A header plus one row per token: Cats, sleep, in, Lugo and the full stop make five.
        assertEquals(6, table.getChildCount());
        assertEquals("Word|Lemma|Tag", row(table, 0));
        assertEquals("Cats|cats|PROPN", row(table, 1));
        assertEquals("sleep|sleep|OTHER", row(table, 2));
        assertEquals("Lugo|lugo|PROPN", row(table, 4));
        assertEquals(".|.|PUNCT", row(table, 5));
    }

    @Test
    @Config(application = DayOfAuthPastApp.class)
    public void appStartRenewsAnonymousSessionAndShowsModule() {
        // No activity is built first: the application's onCreate, with a day-old day of auth
        // stored, starts the anonymous session, and the wait ends once its limits are written.
        TestService.waitFor(() -> prefs().contains("query_charlimit"));
        // the stand-in's /anonym limits
        assertEquals(500, prefs().getInt("query_charlimit", 0));
        assertEquals(5, prefs().getInt("querys_limit", 0));
        assertEquals(5, prefs().getInt("user_querysleft", 0));
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        assertEquals(day.format(new Date()), day.format(new Date(prefs().getLong("day_of_auth", 0))));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(module(main) instanceof NerFragment);
        assertEquals(main.getString(R.string.modulename_ner), main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void firstStartOpensAnonymousSession() {
        TestService.waitFor(() -> prefs().contains("day_of_auth"));
        assertEquals(5, prefs().getInt("user_querysleft", 0));
    }

    /** The app as started with nobody signed in and yesterday's day of auth stored. */
    public static class DayOfAuthPastApp extends LKApplication {
        @Override
        public void onCreate() {
            // Runs before super.onCreate so that start-up sees a day of auth 24 × 3600 × 1000 = 86
            // 400 000 ms ago; commit writes synchronously, so the value is in place when
            // super.onCreate runs.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putLong("day_of_auth", System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
            super.onCreate();
        }
    }

    public static ModuleFragment module(MainActivity main) {
        return (ModuleFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the FAB's menu and taps its Send button. */
    public static void send(MainActivity main) {
        CustomActionButton fab = (CustomActionButton) main.findViewById(R.id.fab);
        // Skipping the click when the menu is already open lets send be called again on a menu
        // that an earlier call left open, as repeated sends do.
        if (!fab.floatingActionMenu().isOpen())
            fab.performClick();
        fab.floatingActionMenu().getSubActionItems().get(0).view.performClick();
    }

    /** The OutputActivity that main starts, its Intent passed through a Parcel as Android does. */
    static OutputActivity output(MainActivity main) {
        // The Intent is started only after the service answers, hence the wait; peek leaves it
        // queued for getNextStartedActivity below.
        TestService.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Parcel parcel = Parcel.obtain();
        shadowOf(main).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinding to position 0 lets createFromParcel read from the start what writeToParcel has
        // just written.
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(OutputActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    static LinearLayout cards(OutputActivity output) {
        return (LinearLayout) output.findViewById(R.id.output_cards);
    }

    static String row(TableLayout table, int index) {
        TableRow row = (TableRow) table.getChildAt(index);
        StringBuilder cells = new StringBuilder();
        // Joins the cells with | in column order, giving for example Ana Sousa|PERSON|2 for a
        // three-cell row.
        for (int i = 0; i < row.getChildCount(); i++)
            cells.append(i > 0 ? "|" : "").append(((TextView) row.getChildAt(i)).getText());
        return cells.toString();
    }

    public static SharedPreferences prefs() {
        return LKApplication.getPreferences();
    }
}
