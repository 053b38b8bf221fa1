package com.lanlatra.novel.modules.bookstore.bean

/** A category tag of the bookstore's category screens; the detail screen lists none. */
open class CategoryTag

/** A novel of a category screen; the detail screen lists none. */
open class FinalCategoryNovel
