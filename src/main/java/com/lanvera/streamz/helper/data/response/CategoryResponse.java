package com.lanvera.streamz.helper.data.response;

import com.lanvera.streamz.helper.data.model.CategoryModel;

import java.util.List;

/**
 * Answer of the genre, album, artist and playlist lists.
 */
public class CategoryResponse {
    public int statusCode;
    public String message;
    public List<CategoryModel> categoryModelList;
}
