/*
 * Maps the checked radio button to a gender code in the activity's defaultGender: the male button
 * gives "1", the female button "2", and any other id leaves it unchanged.
 */
package com.brametra.haoke;

import android.widget.RadioGroup;

final class GuideUserInfoGenderChangeListener
  implements RadioGroup.OnCheckedChangeListener
{
  private GuideTodoUserInfoActivity activity;

  GuideUserInfoGenderChangeListener(GuideTodoUserInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (checkedId == this.activity.maleRadio.getId())
    {
      this.activity.defaultGender = "1";
      return;
    }
    if (checkedId == this.activity.femaleRadio.getId())
    {
      this.activity.defaultGender = "2";
    }
  }
}
