package me.yokeyword.indexablerv;

// Stand-in for IndexableRecyclerView's IndexableEntity (me.yokeyword.indexablerv.IndexableEntity).

public interface IndexableEntity {
    /** The text the entity is indexed and sorted by. */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the spelling used for sorting (here the index text itself: no pinyin conversion). */
    void setFieldPinyinIndexBy(String pinyin);
}
