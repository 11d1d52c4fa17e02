-- The server stand-in's copy of gaps/schema.sql: the schema of wedd.db (every wedding's data, and each downloaded file)
CREATE TABLE weddings (id INTEGER PRIMARY KEY, title TEXT, image TEXT, status INTEGER DEFAULT 1);
CREATE TABLE menus (id INTEGER PRIMARY KEY, navid TEXT, icon TEXT, title TEXT, status INTEGER DEFAULT 1, menu_order INTEGER);
CREATE TABLE my_profile (email TEXT PRIMARY KEY, first_name TEXT, last_name TEXT, user_image TEXT, phone TEXT, noti_status TEXT, forum_name TEXT, company_name TEXT, user_chapter TEXT);
CREATE TABLE user_details (id INTEGER PRIMARY KEY, email_address TEXT, user_name TEXT, profile_image TEXT, phone TEXT, user_type TEXT, chapter_name TEXT, with_spouse TEXT, device_token TEXT);
CREATE TABLE shadi_guest_members (id INTEGER PRIMARY KEY, name TEXT, user_surname TEXT, email_address TEXT, mobile_number TEXT, profile_image TEXT, company_name TEXT, chapter_name TEXT, room_no TEXT, floor TEXT, sharing_with TEXT, arrival_date TEXT, arr_time TEXT, arrival_flight_num TEXT, spouse_email TEXT, spouse_name TEXT, spouse_company TEXT, spouse_image TEXT, eligible TEXT DEFAULT '1');
-- NB: no column "id" in shadi_post_status (getleadershipboard uses unqualified count(id) => must resolve to user_details.id)
CREATE TABLE shadi_post_status (post_id INTEGER PRIMARY KEY, user_email TEXT, user_type TEXT, post_text TEXT, post_image TEXT, img_type TEXT DEFAULT '0', video_thumb TEXT, total_likes TEXT DEFAULT '0', total_comments TEXT DEFAULT '0', my_like INTEGER DEFAULT 0, my_report TEXT DEFAULT '0', created TEXT, status INTEGER DEFAULT 1, is_delete INTEGER DEFAULT 0, offline_id TEXT, offline_status TEXT);
-- NB: no column "post_id" may exist in user_details (gettaguserswithid uses unqualified post_id)
CREATE TABLE post_tags (id INTEGER PRIMARY KEY, post_id INTEGER, phone_tag TEXT, tag_type TEXT, img_x TEXT, img_y TEXT, img_height TEXT, img_width TEXT, img_title TEXT, img_type TEXT, is_delete INTEGER DEFAULT 0);
CREATE TABLE shadi_post_likes (id INTEGER PRIMARY KEY, post_id INTEGER, user_email TEXT, user_type TEXT, created TEXT, status INTEGER DEFAULT 1);
CREATE TABLE shadi_post_comments (id INTEGER PRIMARY KEY, post_id INTEGER, user_email TEXT, user_type TEXT, comment_text TEXT, created TEXT, status INTEGER DEFAULT 1, is_delete INTEGER DEFAULT 0, my_report TEXT DEFAULT '0', offline_id TEXT, offline_status TEXT);
CREATE TABLE my_notifications (id INTEGER PRIMARY KEY, type TEXT, noti_type TEXT, sender TEXT, notification TEXT, subject TEXT, message TEXT, post_id TEXT, created TEXT);
CREATE TABLE my_messages (id INTEGER PRIMARY KEY, sender TEXT, receiver TEXT, message TEXT, msg_type INTEGER DEFAULT 0, read_status INTEGER DEFAULT 0, created TEXT, offline_id TEXT, offline_status TEXT, "text" TEXT);
CREATE TABLE shadi_all_events (event_id INTEGER PRIMARY KEY, event_name TEXT, description TEXT, location TEXT, location_url TEXT, image TEXT, on_date TEXT, from_time TEXT, to_time TEXT, dress_code TEXT, food_menu TEXT, status INTEGER DEFAULT 1);
-- table name comes from the missing string resource R.string.event_schedules (placeholder name):
CREATE TABLE event_schedules (id INTEGER PRIMARY KEY, event_date TEXT, status INTEGER DEFAULT 1);
CREATE TABLE user_rsvp (id INTEGER PRIMARY KEY, event_id INTEGER, user_phone TEXT, comming_status TEXT, no_adult TEXT, no_child TEXT);
CREATE TABLE speakers (id INTEGER PRIMARY KEY, person_name TEXT, company_name TEXT, designation TEXT, logo TEXT, description TEXT, status INTEGER DEFAULT 1, order_id INTEGER);
CREATE TABLE speaker_events (id INTEGER PRIMARY KEY, speaker_id INTEGER, event_id INTEGER);
CREATE TABLE speaker_queries (id INTEGER PRIMARY KEY, asked_by TEXT, asked_to TEXT, query TEXT, status TEXT, created TEXT, user_type TEXT);
CREATE TABLE tie_experts (id INTEGER PRIMARY KEY, email_address TEXT, person_name TEXT, logo TEXT, department INTEGER, status INTEGER DEFAULT 1, order_id INTEGER);
CREATE TABLE shadi_category (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE expert_queries (id INTEGER PRIMARY KEY, asked_by TEXT, asked_to TEXT, user_type TEXT, query TEXT, status TEXT, created TEXT);
CREATE TABLE expert_query_chats (id INTEGER PRIMARY KEY, query_id INTEGER, sender TEXT, receiver TEXT, user_type TEXT, message TEXT, created TEXT, offline_id TEXT, offline_status TEXT);
CREATE TABLE concierge_queries (id INTEGER PRIMARY KEY, asked_by TEXT, asked_to TEXT, user_type TEXT, query TEXT, status TEXT, created TEXT);
CREATE TABLE concierge_query_chats (id INTEGER PRIMARY KEY, query_id INTEGER, sender TEXT, receiver TEXT, user_type TEXT, message TEXT, created TEXT, offline_id TEXT, offline_status TEXT);
CREATE TABLE shadi_family (id INTEGER PRIMARY KEY, name TEXT, image TEXT, phone TEXT, relationship TEXT, category TEXT, room_no TEXT, floor TEXT, sharing_with TEXT, arrival_date_time TEXT, status INTEGER DEFAULT 1);
CREATE TABLE shadi_cms_pages (id INTEGER PRIMARY KEY, slug TEXT, page_img TEXT, description TEXT);
CREATE TABLE itinerary_details (id INTEGER PRIMARY KEY, user_email TEXT, user_type TEXT, with_spouse TEXT, for_spouse TEXT, filled_by_eo TEXT, hotel_name TEXT, room_no TEXT, room_type TEXT, arrival_flight_num TEXT, arrival_date TEXT, arrival_time TEXT, dep_flight_num TEXT, dep_date TEXT, dep_time TEXT, check_in TEXT, check_out TEXT, driver_name TEXT, driver_phone TEXT, pickup_time TEXT, vehicle_no TEXT, user_img_1 TEXT, user_img_2 TEXT, user_img_3 TEXT, created TEXT);
CREATE TABLE tie_hotels (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE albums (id INTEGER PRIMARY KEY, title TEXT, status INTEGER DEFAULT 1);
CREATE TABLE shadi_gallery (id INTEGER PRIMARY KEY, album_id INTEGER, title TEXT, image TEXT, gallery_type TEXT DEFAULT '0', video_thumb TEXT, status INTEGER DEFAULT 1);
CREATE TABLE shadi_attraction (id INTEGER PRIMARY KEY, title TEXT, address TEXT, description TEXT, phone TEXT, image TEXT, map_url TEXT, status INTEGER DEFAULT 1);
CREATE TABLE sponsors (id INTEGER PRIMARY KEY, person_name TEXT, company_name TEXT, designation TEXT, logo TEXT, url TEXT, description TEXT, status INTEGER DEFAULT 1, only_for_offer INTEGER DEFAULT 0);
CREATE TABLE tie_all_offers (id INTEGER PRIMARY KEY, sponsor_id INTEGER, sponsor_name TEXT, title TEXT, description TEXT, image TEXT, status INTEGER DEFAULT 1);
CREATE TABLE exhibitors (id INTEGER PRIMARY KEY, person_name TEXT, website TEXT, logo TEXT, description TEXT, status INTEGER DEFAULT 1, order_id INTEGER);
CREATE TABLE tie_all_alerts (id INTEGER PRIMARY KEY, subject TEXT, message TEXT, created TEXT);
CREATE TABLE shadi_all_faq (id INTEGER PRIMARY KEY, question TEXT, answer TEXT, status INTEGER DEFAULT 1);
CREATE TABLE tie_offsites (id INTEGER PRIMARY KEY, name TEXT, short_desc TEXT, long_desc TEXT, image TEXT, on_date TEXT, time_from TEXT, status INTEGER DEFAULT 1);
CREATE TABLE tie_offsite_bookings (id INTEGER PRIMARY KEY, site_id INTEGER, email TEXT, is_spouse TEXT);
CREATE TABLE tie_food_menu (id INTEGER PRIMARY KEY, meal TEXT, on_date TEXT, time_start TEXT, time_end TEXT, veg TEXT, nonveg TEXT, status INTEGER DEFAULT 1);
-- wishlist: table name unknown (WishlistViewActivity/WishlistModel missing); placeholder:
CREATE TABLE shadi_wishlist (id INTEGER PRIMARY KEY, image TEXT, url TEXT, reserve_status TEXT DEFAULT '0', reserve_by TEXT, status INTEGER DEFAULT 1);
PRAGMA user_version = 1;
