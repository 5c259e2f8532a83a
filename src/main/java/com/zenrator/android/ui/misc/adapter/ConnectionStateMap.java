package com.zenrator.android.ui.misc.adapter;
