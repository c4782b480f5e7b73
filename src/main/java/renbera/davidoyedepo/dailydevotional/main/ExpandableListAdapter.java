/*
 * Feeds an ExpandableListView from a list of Content headers and a map from each header to its
 * Detail items. Group rows show a header's name_content from item_group; child rows show a
 * detail's name_detail from item_list. The header list fixes the group order, and every lookup
 * goes from position to header to the map.
 */
package renbera.davidoyedepo.dailydevotional.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import renbera.davidoyedepo.dailydevotional.R;

/**
 * One group row for each category (name_content), with its items (name_detail) as child rows.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<InputObject.Content> listDataHeader;
    /**
     * Each header in listDataHeader needs a list here, because child counts and children are read
     * through a map lookup by that header.
     */
    private HashMap<InputObject.Content, List<InputObject.Content.Detail>> listDataChild;

    public ExpandableListAdapter(Context context, List<InputObject.Content> listDataHeader,
                                 HashMap<InputObject.Content, List<InputObject.Content.Detail>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Takes the header at groupPosition, then its list from the map; a group whose list holds
        // three details returns 3.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which change when the lists change; hasStableIds reports false
        // to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, and the text is set on every call so it never keeps the
            // previous group's name.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        }
        TextView tvNameContent = convertView.findViewById(R.id.tvNameContent);
        tvNameContent.setText(listDataHeader.get(groupPosition).name_content);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        }
        // Goes through getChild, so the same header-then-map lookup applies.
        InputObject.Content.Detail detail = (InputObject.Content.Detail) getChild(groupPosition, childPosition);
        TextView tvTitle = convertView.findViewById(R.id.tvTitle);
        tvTitle.setText(detail.name_detail);

        return convertView;
    }

    // Children must be selectable, or the list never reports a child click.
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
