/*
 * Checks the country reference screen reached from the menu. The tests cover the full sorted list
 * with flag icons, the card a tap opens, filtering by part of a name with the button or the Enter
 * key, clearing the filter, and back to the menu.
 */
package com.JALTERO.letsguessthecapitalcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class ReferenceTest extends ScreenTest {

    private ReferenceActivity openFromMenu() {
        PreStartActivity menu = start(PreStartActivity.class);
        click(menu, R.id.button111);
        return start(ReferenceActivity.class, next(menu));
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(ReferenceActivity reference) {
        ListView list = reference.findViewById(R.id.listView1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) ((HashMap<String, Object>) list.getAdapter().getItem(i)).get("CatName"));
        }
        return names;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsEveryCountryWithItsFlagAndATapShowsItsCard() {
        ReferenceActivity reference = openFromMenu();
        // The list must hold every country, sorted by its English name.
        assertEquals(queryAll("select name_en from countrys order by name_en"), names(reference));

        ListView list = reference.findViewById(R.id.listView1);
        HashMap<String, Object> first = (HashMap<String, Object>) list.getAdapter().getItem(0);
        String id = query("select _id from countrys where name_en = ?", first.get("CatName"));
        // The flag drawable name is the country id padded to three digits, so id 7 maps to
        // flag_007.
        assertEquals(app.getResources().getIdentifier(String.format("flag_%03d", Integer.parseInt(id)),
                "drawable", app.getPackageName()), first.get("Icon"));

        shadowOf(list).performItemClick(0);
        // Idling lets the item-click handler show its dialog before the test reads it.
        idle();
        Dialog card = dialog();
        assertEquals(first.get("CatName"), text(card, R.id.tw1));
        // Unlike the quiz info card, the reference card shows the capital in tw88.
        assertEquals(capitalOf((String) first.get("CatName"), "en"), text(card, R.id.tw88));
        assertEquals(query("select value2_en from infos where country = ?", id), text(card, R.id.tw55));

        reference.onBackPressed();
        assertEquals(PreStartActivity.class.getName(), nextScreen(reference));
    }

    @Test
    public void filtersByPartOfANameWithTheButtonOrEnterAndClearResets() {
        ReferenceActivity reference = openFromMenu();
        EditText filter = reference.findViewById(R.id.myFilter);
        List<String> withLand = queryAll("select name_en from countrys where name_en like '%land%' order by name_en");
        // Requiring more than one match ensures the filter returns a real list, not a single lucky
        // hit.
        assertTrue(withLand.size() > 1);

        filter.setText("land");
        click(reference, R.id.buttonSerch);
        assertEquals(withLand, names(reference));

        click(reference, R.id.buttonUndoSerch);
        assertEquals("", filter.getText().toString());
        // Clearing empties the field and brings back all 160 countries.
        assertEquals(160, names(reference).size());

        filter.setText("land");
        // Pressing Enter in the field filters just as the search button does.
        filter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(withLand, names(reference));
    }
}
