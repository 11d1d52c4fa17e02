-- Seed of wedding 2 ("Meera & Kabir", login_id 2) for the server stand-in; see seed1.sql.
-- Guests: Priya 9876500001 (also in wedding 1), Sanya 9876500005.
INSERT INTO weddings VALUES (2, 'Meera & Kabir', '@M@b2dfdb.png', 1);
INSERT INTO menus VALUES
 (1, 'nav_leaderboard', '@M@e57373.png', 'Home', 1, 1),
 (2, 'nav_event_timeline', '@M@ba68c8.png', 'Event Timeline', 1, 2),
 (3, 'nav_membersdirectory', '@M@7986cb.png', 'Guests', 1, 3),
 (4, 'abt_encasa', '@M@90a4ae.png', 'About Us', 1, 4),
 (5, 'switch_act', '@M@f06292.png', 'Switch Wedding', 1, 5),
 (7, 'faq_act', '@M@aed581.png', 'FAQ', 1, 6),
 (6, 'nav_logout', '@M@e0e0e0.png', 'Logout', 1, 7);
INSERT INTO my_profile VALUES
 ('priya@guest.example', 'Priya', 'Sharma', '@M@f48fb1.png', '9876500001', '1', 'Friend of the bride', 'Sharma Textiles', 'Delhi'),
 ('sanya@guest.example', 'Sanya', 'Iyer', '@M@ffcc80.png', '9876500005', '1', 'Friend of the groom', 'Iyer Studio', 'Chennai');
INSERT INTO user_details VALUES
 (1, 'priya@guest.example', 'Priya Sharma', '@M@f48fb1.png', '9876500001', 'eo', 'Delhi', '', 'device-1'),
 (2, 'sanya@guest.example', 'Sanya Iyer', '@M@ffcc80.png', '9876500005', 'eo', 'Chennai', '', 'device-5');
INSERT INTO shadi_guest_members VALUES
 (1, 'Priya', 'Sharma', 'priya@guest.example', '9876500001', '@M@f48fb1.png', 'Sharma Textiles', 'Delhi', '12', '1', '', '01/15/27', '09:30', 'AI 540', '', '', '', '', '1'),
 (2, 'Sanya', 'Iyer', 'sanya@guest.example', '9876500005', '@M@ffcc80.png', 'Iyer Studio', 'Chennai', '14', '1', '', '01/15/27', '11:00', '6E 711', '', '', '', '', '1');
INSERT INTO shadi_post_status VALUES
 (1, 'sanya@guest.example', 'eo', 'Goa, here we come!', '@M@80deea.png', '0', '', '0', '0', 0, '0', '12/17/26 08:30', 1, 0, NULL, NULL);
INSERT INTO shadi_all_events VALUES
 (1, 'Beach Wedding', '<p>Vows on the beach at sunset.</p>', 'Candolim Beach', 'https://maps.example/candolim', '@M@b2dfdb.png', '01/16/27', '01/16/27 17:00', '01/16/27 22:00', 'Beach formal', '<p>Goan seafood buffet</p>', 1);
INSERT INTO event_schedules VALUES (1, '01/16/27', 1);
INSERT INTO shadi_cms_pages VALUES
 (1, 'about_us', '@M@b2dfdb.png', '<h3>Meera &amp; Kabir</h3><p>A beach wedding in Goa.</p>'),
 (2, 'dress-code', '', '<p><b>Wedding:</b> beach formal, light colours</p>');
INSERT INTO itinerary_details VALUES
 (1, 'priya@guest.example', 'eo', '', '0', 'text', 'Sea Breeze Resort', '12', 'Sea view', 'AI 540', '01/15/27', '9:30 AM', 'AI 541', '01/17/27', '4:00 PM', '01/15/27 12:00', '01/17/27 11:00', 'Joseph', '9812300005', '10:00 AM', 'GA07 K 4321', NULL, NULL, NULL, '12/10/26 10:00'),
 (2, 'sanya@guest.example', 'eo', '', '0', 'text', 'Sea Breeze Resort', '14', 'Sea view', '6E 711', '01/15/27', '11:00 AM', '6E 712', '01/17/27', '6:00 PM', '01/15/27 12:00', '01/17/27 11:00', 'Joseph', '9812300005', '11:30 AM', 'GA07 K 4321', NULL, NULL, NULL, '12/10/26 10:00');
INSERT INTO shadi_all_faq VALUES (1, 'Is there a shuttle from the airport?', 'Yes, the resort sends a car for each flight.', 1);
