/*
 * Shows a fixed list of category names and, when a row is tapped, turns the row position into a
 * word-list string-array resource id and passes it to a registered listener. onCreateView inflates
 * the row layout only to keep its label view, then returns the separate list layout that
 * onViewCreated receives. onViewCreated binds the adapter and click handler to that list and sizes
 * the kept label from the screen's pixel dimensions. The position-to-resource switch in
 * onItemClick depends on the exact order of the categories array, and taps are reported only after
 * a listener has been set.
 */
package com.fenvidor.search.game.free.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvidor.search.game.free.R;

public class CategoryFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Row order matters: index i here must match case i in onItemClick, so the 15 entries map to
     * cases 0 through 14, and inserting or reordering a name shifts every later category's word
     * list.
     */
    private String[] categories = {"Miscelleneous", "Art", "Body", "Country", "Vegetables","Fruits", "Adjectives", "Animals",  "Christmas",  "Food", "Kids", "People",  "Places", "Seasons", "Brands" };
  private  TextView txtvw;
    public CategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // This inflated row view is never returned; it is kept only so the label inside it can be
         // reached later in onViewCreated.
         View vw=inflater.inflate(R.layout.fragment_category, container, false);
        txtvw=(TextView)vw.findViewById(R.id.catName);
        // The view returned here is the one passed to onViewCreated, so the list with id R.id.list
        // must live in fragment_category_list.
        return inflater.inflate(R.layout.fragment_category_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView categoryList = (ListView) view.findViewById(R.id.list);
        categoryList.setAdapter(new CategoryAdapter(getContext(), categories));
        categoryList.setOnItemClickListener(this);

        int width;
        int height;
        width=getResources()
                .getDisplayMetrics().widthPixels;
        height=getResources()
                .getDisplayMetrics().heightPixels;
        // The label is as wide as the screen and a twentieth of its height, pushed right by 90% of
        // the width and down by half the height; on a 1080 by 1920 screen that gives height 96,
        // left margin 972 and top margin 960.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width,height/20);
        params.setMargins((int)(width*0.9),(int)(height*0.5),0,0);
        txtvw.setText("svghd");
        txtvw.setLayoutParams(params);

    }


    /**
     * Each row is inflated from fragment_category, and ArrayAdapter writes the category string
     * into the TextView with id catName.
     */
    private class CategoryAdapter extends ArrayAdapter<String> {

        private int [] imgArr= new int []{};
        public CategoryAdapter(Context context, String [] categories) {
            super(context,R.layout.fragment_category,R.id.catName ,categories);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the default ArrayAdapter row unchanged, so rows show only the category text.
            View view = super.getView(position, convertView, parent);

            return view;
        }
    }

    /**
     * Callback through which the hosting code receives the chosen word list as a string-array
     * resource id.
     */
    public interface OnCategorySelectedListener {
        void onCategorySelected(int wordsResId);
    }

    private OnCategorySelectedListener selectedListener;

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * Maps the tapped position to a word array and notifies the listener; it does nothing else
     * with the tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int wordsResId;
        switch (position) {
            case 0:
                wordsResId = R.array.WORDS_MISCELLENEOUS;
                break;
            case 1:
                wordsResId = R.array.WORDS_ARTS;
                break;
            case 2:
                wordsResId = R.array.WORD_BODY;
                break;
            case 3:
                wordsResId = R.array.WORD_COUNTRY;
                break;
            case 4:
                wordsResId = R.array.WORD_VEGETABLES;
                break;
            case 5:
                wordsResId = R.array.WORD_FRUITS;
                break;
            case 6:
                wordsResId = R.array.WORDS_ADJECTIVES;
                break;
            case 7:
                wordsResId = R.array.WORDS_ANIMALS;
                break;
            case 8:
                wordsResId = R.array.WORDS_CHRISTMAS;
                break;
            case 9:
                wordsResId = R.array.WORDS_FOODS;
                break;
            case 10:
                wordsResId = R.array.WORDS_KIDS;
                break;
            case 11:
                wordsResId = R.array.WORDS_PEOPLE;
                break;
            case 12:
                wordsResId = R.array.WORDS_PLACES;
                break;
            case 13:
                wordsResId = R.array.WORDS_SEASONAL;
                break;
            case 14:
                wordsResId = R.array.WORD_BRANDS;
                break;
            // The list has exactly 15 rows, so this branch runs only if rows are added without
            // matching cases, and it falls back to the food list.
            default:
                wordsResId = R.array.WORDS_FOODS;
                break;
        }

        // With no listener registered, the tap is silently dropped.
        if (selectedListener != null) {
            selectedListener.onCategorySelected(wordsResId);
        }
    }
}
