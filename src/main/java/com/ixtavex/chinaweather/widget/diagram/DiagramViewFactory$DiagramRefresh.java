package com.ixtavex.chinaweather.widget.diagram;

import com.ixtavex.chinaweather.bean.dao.AbsDAO$DataSetObserver;

/**
 * Observer bound to a factory. The constructor calls onChanged immediately, so subclasses run it
 * before their own fields are initialised.
 */
public abstract class DiagramViewFactory$DiagramRefresh extends AbsDAO$DataSetObserver {
    final DiagramViewFactory this$0;

    public DiagramViewFactory$DiagramRefresh(DiagramViewFactory factory) {
        this.this$0 = factory;
        onChanged();
    }

    @Override
    public abstract void onChanged();
}
