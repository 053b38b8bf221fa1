package com.lanlatra.novel.modules.bookstore.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The book detail screen (/bookstore/book_detail with book_id).
 */
public class BookDetailActivity extends AppCompatActivity {
}
