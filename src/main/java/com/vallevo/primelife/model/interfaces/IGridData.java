package com.vallevo.primelife.model.interfaces;

/**
 * For getting grid data image, title and subtitle
 */

public interface IGridData {
    /**
     * Titles and subtitles come in English and Nepali, so the caller picks one by language.
     */
    String getImage();

    String getGridTitleEn();

    String getGridTitleNep();

    String getGridSubtitleEn();

    String getGridSubtitleNep();
}
