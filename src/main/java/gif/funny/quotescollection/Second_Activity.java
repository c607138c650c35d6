/*
 * Fills the screen's GridView through Second_Adapter with the drawable ids in quotes, in array
 * order.
 */
package gif.funny.quotescollection;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

/**
 * Quotes screen: a grid of quote images. The value 101 marks a native ad slot (see Second_Adapter).
 */
public class Second_Activity extends AppCompatActivity {

    /**
     * The position in this array is the position in the grid, and SecondActivityTest expects the
     * 101 entry at index 4.
     */
    int[] quotes = {R.drawable.quote1, R.drawable.quote2, R.drawable.quote3, R.drawable.quote4, 101};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_activity);

        GridView gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(new Second_Adapter(this, quotes));
    }
}
