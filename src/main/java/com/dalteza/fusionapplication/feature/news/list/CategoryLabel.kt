package com.dalteza.fusionapplication.feature.news.list

import com.dalteza.fusionapplication.data.model.response.Category

/** A category's label, in the getter form NewsListFragment's filter reads it by. */
fun Category.getLabel(): String = label
