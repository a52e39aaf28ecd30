/*
 * Opens venue details for a tapped person-tab row, passing the text of the row's VenueID view as
 * intent_extra_venue_id to BaseVenueInfoActivity.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

//场所列表项点击监听
final class VenueItemClickListener3 implements View.OnClickListener{
	
	private TabPersonActivity activity;
	
	VenueItemClickListener3(TabPersonActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		TextView venueNameText =(TextView)v.findViewById(R.id.base_venueinfolistitem_forperson_VenueID);
		
		Intent intent=new Intent();
    	intent.putExtra("intent_extra_venue_id", venueNameText.getText().toString());
		intent.setClass(activity.getBaseContext(), BaseVenueInfoActivity.class);
		activity.startActivity(intent);
	}

}
