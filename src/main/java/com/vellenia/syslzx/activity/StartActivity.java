package com.vellenia.syslzx.activity;

import androidx.appcompat.app.AppCompatActivity;

// Placeholder until its issue writes this screen.
public class StartActivity extends AppCompatActivity {
}
