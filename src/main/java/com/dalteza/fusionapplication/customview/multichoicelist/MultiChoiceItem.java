package com.dalteza.fusionapplication.customview.multichoicelist;

import com.dalteza.fusionapplication.common.base.list.BaseItem;
import com.dalteza.fusionapplication.data.model.response.poll.Answer;

/**
 * One answer of a poll question in a {@link MultiChoiceList}, and whether the user ticked it.
 */
public class MultiChoiceItem extends BaseItem {
    public final Answer choice;
    public boolean selected;

    public MultiChoiceItem(Answer choice) {
        this.choice = choice;
    }
}
