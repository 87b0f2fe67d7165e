/*
 * Shows one guide page made of an image, a title and a content text, all read from the argument
 * bundle that newInstance builds. onCreateView inflates the layout, copies the arguments into
 * fields, then initUI fills the three views and initFont sets the font on both texts. The fragment
 * must be created through newInstance, since onCreateView reads getArguments without a null check.
 */
package vn.net.zalnenor.base.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.FontUtility;

public class GuideFragment extends Fragment{
    /**
     * Argument keys: newInstance writes RES_ID, TITLE and CONTENT, and onCreateView reads those
     * three and POS.
     */
    private static final String RES_ID = "res";
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String POS = "pos";
    private int mPosition;
    int imageResId;
    String title;
    String content;
    private void initFont(View view){
        // Runs after initUI on the same inflated view, so the font lands on texts that already
        // hold their values.
        FontUtility.setFonts(getActivity(), FontUtility.MYRIADPRO_REGULAR,
                (TextView) view.findViewById(R.id.txtTitleGiaithich));
        FontUtility.setFonts(getActivity(), FontUtility.MYRIADPRO_REGULAR,
                (TextView) view.findViewById(R.id.txtContentGiaithich));
    }

    // khoi tao ui
    private void initUI(View view){
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitleGiaithich);
        TextView txtContent = (TextView) view.findViewById(R.id.txtContentGiaithich);
        ImageView imgQuangCao = (ImageView) view.findViewById(R.id.imgGiaithichQuangcao);
        txtTitle.setText(title);
        txtContent.setText(content);
        imgQuangCao.setImageResource(imageResId);
    }

    /**
     * Values go into the arguments bundle rather than fields, so the framework can hand them back
     * when it recreates the fragment.
     */
    public static GuideFragment newInstance(int resId, String title, String content){
        GuideFragment fragment = new GuideFragment();

        Bundle b = new Bundle();
        b.putInt(RES_ID,resId);
        b.putString(TITLE,title);
        b.putString(CONTENT,content);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_guide,container,false);
        Bundle bundle = getArguments();
        imageResId = bundle.getInt(RES_ID);
        title = bundle.getString(TITLE);
        content = bundle.getString(CONTENT);
        mPosition = bundle.getInt(POS);
        // The fields must be read before initUI, which copies them into the views.
        initUI(view);
        initFont(view);
        return view;
    }


}
